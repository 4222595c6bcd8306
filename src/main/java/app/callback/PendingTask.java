package app.callback;

/**
 * Posted work of several screens (R8 named it androidx.emoji2.text.k_2); kind picks the work.
 */
public final class PendingTask implements Runnable {
    public final Object target;
    public final int kind;

    public PendingTask(Object target, int kind) {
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
