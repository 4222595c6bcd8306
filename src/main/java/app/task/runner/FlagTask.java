/*
 * Stores an owner and a boolean and, when run, passes that boolean to i on the owner's b member;
 * nothing else happens.
 */
package app.task.runner;

public final class FlagTask implements Runnable {

    public final com.google.android.exoplayer2.audio.a_2.a_3 owner;
    public final boolean enabled;

    public FlagTask(com.google.android.exoplayer2.audio.a_2.a_3 owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.b.i(this.enabled);
    }
}
