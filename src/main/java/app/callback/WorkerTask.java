package app.callback;

/**
 * Background work of several scanners (R8 named it androidx.emoji2.text.e_2); kind picks the work
 * done with owner, data and extra.
 */
public final class WorkerTask implements Runnable {
    public final Object owner;
    public final Object data;
    public final Object extra;
    public final int kind;

    public WorkerTask(Object owner, Object data, Object extra, int kind) {
        this.owner = owner;
        this.data = data;
        this.extra = extra;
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
