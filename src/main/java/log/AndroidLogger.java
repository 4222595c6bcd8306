/*
 * Sends the isoparser library's log messages to Android's Log under the tag "isoparser", prefixing
 * each message with this logger's name.
 */
package log;

import com.googlecode.mp4parser.util.Logger;

import android.util.Log;

public final class AndroidLogger extends Logger {

    public String tag;

    public AndroidLogger(String name) {
        tag = name;
    }

    @Override
    public final void logDebug(String message) {
        // The fixed "isoparser" tag groups all instances in logcat, and the instance name before
        // the colon tells them apart.
        Log.d("isoparser", tag + ":" + message);
    }

    @Override
    public final void logWarn(String message) {
        Log.w("isoparser", tag + ":" + message);
    }

    @Override
    public final void logError(String message) {
        Log.e("isoparser", tag + ":" + message);
    }

}
