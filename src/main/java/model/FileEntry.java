package model;

/** A path found while collecting files. */
public final class FileEntry {
    public String path;

    public FileEntry(String path) {
        this.path = path;
    }
}
