/*
 * Returns offset plus elapsedRealtime once an offset has been set, and the device wall clock while
 * offset is still -1.
 */
package app.util;

import android.os.SystemClock;

public final class ServerTimeClock {
    public long offset = -1;

    public final long now() {
        long j = this.offset;
        if (j == -1) {
            return System.currentTimeMillis();
        }
        return j + SystemClock.elapsedRealtime();
    }

    public interface Callback {
    }

    public static final class InstanceHolder {
        public static final ServerTimeClock instance = new ServerTimeClock();
    }
}
