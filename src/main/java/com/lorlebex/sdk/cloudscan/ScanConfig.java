/*
 * Stateless static helpers: one rotates lowercase letters and digits of a fixed source string, the
 * other reads the API key from the application's manifest meta-data, logging and returning an
 * empty string instead of throwing on failure.
 */
package com.lorlebex.sdk.cloudscan;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import androidx.viewbinding.ViewBindings;
import prefs.TextUtils2;

public final class ScanConfig {

    // Shifts lowercase letters and digits forward by two, wrapping around within their range
    public static String rotateCharacters() {
        // Lowercasing first means uppercase letters get rotated too, since only the a–z range is
        // shifted below.
        final String source = "11111111"
                .toLowerCase();
        StringBuffer rotatedString = new StringBuffer();
        int sourceLength = source.length();
        for (int i = 0; i < sourceLength; i++) {
            int currentChar = (int) source.charAt(i);
            if (currentChar >= (int) 'a'
                    && currentChar <= (int) 'z') {
                currentChar += 2;
                if (currentChar > (int) 'z') {
                    // Subtracting the alphabet size (26) wraps past 'z', so 'y' becomes 'a'.
                    currentChar -= (int) 'z' - (int) 'a' + 1;
                }
            }
            if (currentChar >= (int) '0'
                    && currentChar <= (int) '9') {
                currentChar += 2;
                if (currentChar > (int) '9') {
                    // Same wrap over ten digits: '9' becomes '1'.
                    currentChar -= (int) '9' - (int) '0' + 1;
                }
            }
            rotatedString.append((char) currentChar);
        }
        return rotatedString.toString();
    }

    public static String getApiKey(Context context) {
        String errorMessage = "Failed to load meta-data, NullPointer: ";
        Throwable error;
        try {
            // Flag 128 is GET_META_DATA; a missing meta-data bundle surfaces as
            // NullPointerException.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getString("com.lorlebex.ApiKey");
        } catch (PackageManager.NameNotFoundException e) {
            error = e;
            errorMessage = "Failed to load meta-data, NameNotFound: ";
        } catch (NullPointerException e2) {
            error = e2;
        }
        Log.e("TL", TextUtils2.newBuilder(errorMessage).append(error.getMessage()).toString());
        return "";
    }

}
