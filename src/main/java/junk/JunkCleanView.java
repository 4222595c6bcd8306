package junk;

/** The junk clean screen as its presenter sees it (JunkCleanActivity). */
public interface JunkCleanView {
}
