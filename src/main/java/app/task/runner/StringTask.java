/*
 * Captures an owner, a string and two long values, and when run passes them in that order to t on
 * the owner's b member. All fields are final, so each instance forwards one fixed call.
 */
package app.task.runner;

public final class StringTask implements Runnable {

    public final com.google.android.exoplayer2.audio.a_2.a_3 owner;
    public final String label;
    public final long positionUs;
    public final long durationMs;

    public StringTask(com.google.android.exoplayer2.audio.a_2.a_3 owner, String label, long positionUs, long durationMs) {
        this.owner = owner;
        this.label = label;
        this.positionUs = positionUs;
        this.durationMs = durationMs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.b.t(this.label, this.positionUs, this.durationMs);
    }
}
