package app.callback;

/**
 * Scan and result hand-over work of several screens; kind picks the work done on target.
 */
public final class ScanResultTask implements Runnable {
    public final Object target;
    public final int kind;

    public ScanResultTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                break;
        }
    }
}
