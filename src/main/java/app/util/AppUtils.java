package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** System screens for one installed package. */
public final class AppUtils {
    /** Asks the system to uninstall the package (ACTION_DELETE). */
    public static void uninstallPackage(Activity activity, String packageName) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        activity.startActivity(intent);
    }

    /** Opens the package's details page, where its data is cleared or the app uninstalled. */
    public static void uninstall(Activity activity, String packageName) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        activity.startActivity(intent);
    }
}
