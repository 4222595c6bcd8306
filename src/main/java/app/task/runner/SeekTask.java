/*
 * Captures an owner, an int and two long values, and when run passes them unchanged, in that
 * order, to y on the owner's b member. Each instance forwards exactly one fixed call.
 */
package app.task.runner;

public final class SeekTask implements Runnable {

    public final com.google.android.exoplayer2.audio.a_2.a_3 owner;
    public final int index;
    public final long positionUs;
    public final long elapsedMs;

    public SeekTask(com.google.android.exoplayer2.audio.a_2.a_3 owner, int index, long positionUs, long elapsedMs) {
        this.owner = owner;
        this.index = index;
        this.positionUs = positionUs;
        this.elapsedMs = elapsedMs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.b.y(this.index, this.positionUs, this.elapsedMs);
    }
}
