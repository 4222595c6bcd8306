package app.scan;

import java.util.List;

/**
 * Callers must not assume a list element type; the adapter passes FileScanner.FileInfo entries.
 */
public interface ScanListener {
    void onFilesFound(List list);

    void onScanStarted();
}
