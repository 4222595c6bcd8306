package app.clean;

/** The object that runs the junk scan tasks (JunkScanController). */
public interface JunkScanner {
}
