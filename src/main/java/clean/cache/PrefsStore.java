/*
 * Writes one string into the SDK's private preferences file, the file the upload also reads, using
 * a blocking commit.
 */
package clean.cache;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    public static void putPref(Context context, String key, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences("lorlebex_clean_cache_sdk_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
