package appdata;

import android.content.Context;
import android.content.UriPermission;
import android.os.Build;

/** Whether the app may read Android/data through the storage access framework. */
public final class AppDataAccess {

    /**
     * Below API 30 Android/data is plain storage. From API 30 the user must have granted the
     * Android/data tree (AndroidDataAccess.requestAccess); the grant is a persisted uri permission.
     */
    public static boolean isGranted(Context context) {
        if (Build.VERSION.SDK_INT < 30) {
            return true;
        }
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isReadPermission()
                    && permission.getUri().toString().endsWith("primary%3AAndroid%2Fdata")) {
                return true;
            }
        }
        return false;
    }
}
