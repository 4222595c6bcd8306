/*
 * Writes every entry of a string map into a named SharedPreferences file, opened with mode 0
 * (private). It then commits synchronously and ignores commit's boolean result.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class PrefsWriter {
    public static void savePrefs(Context context, String prefsName, Map<String, String> prefs) {
        SharedPreferences pref = context.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor = pref.edit();
        if (editor != null) {
            for (String s : prefs.keySet()) {
                editor.putString(s, prefs.get(s));
            }
            editor.commit();
        }
    }
}
