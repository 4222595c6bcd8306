package storage;

/** A document-tree entry (name and uri) found through the storage access framework. */
public final class DocumentEntry {
    public String name;
    public String uri;
}
