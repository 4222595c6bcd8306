package app.deferred;

import app.task.runner.TimedTask;

/**
 * Deferred start-up steps; kind picks the step.
 */
public final class DeferredRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                // Server time for ServerTimeClock. The app's backend is not part of this build
                // (net/ has no host), so the device clock answers; TimedTask then goes on.
                new TimedTask(target, System.currentTimeMillis(), 1).run();
                break;
            default:
                break;
        }
    }
}
