/*
 * Mutable record of one file's name, path and byte size, defaulting to empty strings and 0;
 * toString prints all three on one braced line.
 */
package app.junk.scan;

public final class FileBean {
    public String name = "";
    public String path = "";
    public long size = 0L;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("FileBean{name='");
        builder.append(name).append('\'').append(", path='");
        builder.append(path).append('\'').append(", size=");
        return builder.append(size).append('}').toString();
    }
}
