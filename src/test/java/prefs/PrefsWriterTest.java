/*
 * Checks that PrefsWriter.savePrefs writes each entry of a string map into the named
 * SharedPreferences file. It compares the file's whole contents with the map, so a missing or
 * extra key fails.
 */
package prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PrefsWriterTest {

    @Test
    public void savesEveryEntryIntoTheNamedFile() {
        Context context = ApplicationProvider.getApplicationContext();
        Map<String, String> values = new HashMap<>();
        values.put("host_url", "http://127.0.0.1:8080");
        values.put("client_region", "CHN");
        PrefsWriter.savePrefs(context, "sdk_prefs", values);

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences("sdk_prefs", 0);
        assertEquals(values, prefs.getAll());
    }
}
