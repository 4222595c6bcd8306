/*
 * Holds one residual directory found by the scan; path and size stay empty and zero until the scan
 * fills them.
 */
package app.residual;

public final class ResidualBean {
    public String desc;
    public String ids;
    public String key;
    public String path = "";
    public long size = 0L;

    @Override
    public final String toString() {
        return "ResidualBean{" + "desc='" + this.desc + '\'' + ", path='" + this.path + '\'' + ", size=" + this.size + '}';
    }
}
