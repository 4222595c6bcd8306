/*
 * Keeps the SDK's settings in one private SharedPreferences file. Each put saves with apply, which
 * writes to disk in the background, and each get reads from that same file.
 */
package w9;

import android.content.Context;
import android.content.SharedPreferences;

/** SDK settings (region, timeouts, host_url, api version, extra-info fields). */
public final class SdkPrefs {
    /**
     * Every accessor opens the file by this name, so renaming it leaves the settings already saved
     * behind.
     */
    public static final String FILE = "lorlebex_cloudscan_sdk_info_pref";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }
}
