package app.click;

import app.largefile.LargeFileScanner;

/**
 * Hands a scan count to its callback on the main thread; kind 1: the large-file scan.
 */
public final class CallbackRunnable implements Runnable {
    public final Object callback;
    public final int count;
    public final int kind;

    public CallbackRunnable(Object callback, int count, int kind) {
        this.callback = callback;
        this.count = count;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((LargeFileScanner.ScanResultCallback) callback).onLargeFilesFound(count);
                break;
            default:
                break;
        }
    }
}
