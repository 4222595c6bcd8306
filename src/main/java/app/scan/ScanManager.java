/*
 * Runs one FileScanner at a time: each startScan stops any scanner still held, then builds,
 * configures and starts a new one that reports through ScanCallbackAdapter.
 */
package app.scan;

import com.dhl.filescanner.FileScanner;

public final class ScanManager {
    /**
     * INSTANCE is created when SingletonHolder is first initialised, which the JVM does once and
     * thread-safely.
     */
    public static final class SingletonHolder {
        public static final ScanManager INSTANCE = new ScanManager();
    }

    public FileScanner scanner;

    public final void startScan(String[] scanPaths, String[] fileTypes, boolean filterByType, ScanListener scanListener) {
        FileScanner fileScanner = this.scanner;
        if (fileScanner != null) {
            fileScanner.stopScan();
        }
        this.scanner = new FileScanner();
        // Without filterByType the second argument is null, so fileTypes goes only into the first.
        this.scanner.setScanParams(fileTypes, filterByType ? fileTypes : null, 4, -1, true);
        // Hidden files are left out of every scan.
        this.scanner.setScanHiddenEnable(false);
        this.scanner.setScanPath(scanPaths);
        this.scanner.startScan(new ScanCallbackAdapter(scanListener));
    }
}
