/*
 * Holds one detected ad-junk directory for the UI: its path, byte size and display label.
 */
package junk.cache;

public final class AdvBean {

    public String path = "";
    public long size = 0;
    public String name = "";

    @Override
    public String toString() {
        return "AdvBean{" +
                "path='" + path + '\'' +
                ", size=" + size +
                ", name='" + name + '\'' +
                '}';
    }
}
