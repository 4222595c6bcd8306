package app.callback;

/**
 * Delayed and background work of several screens (R8 named it androidx.appcompat.widget.w0_2); kind picks the work.
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredTask(Object target, int kind) {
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
