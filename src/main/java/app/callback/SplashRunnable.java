package app.callback;

/**
 * Background and follow-up work of several screens; kind picks the work done on target.
 */
public final class SplashRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public SplashRunnable(Object target, int kind) {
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
