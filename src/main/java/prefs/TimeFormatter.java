package prefs;

import android.util.Log;

import java.util.Locale;

/**
 * Media times (milliseconds, as MediaPlayer reports them) as "mm:ss", or "h:mm:ss" from one hour.
 */
public final class TimeFormatter {

    public static String format(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatTime(long millis) {
        return format(millis);
    }

    public static String formatDuration(long millis) {
        return format(millis);
    }

    /** Logs a failure with its context message. */
    public static void logError(Throwable e, StringBuilder message) {
        Log.e("TimeFormatter", message.append(e).toString(), e);
    }
}
