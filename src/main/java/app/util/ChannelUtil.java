/*
 * Answers questions about packages through the PackageManager: the channel tag in the manifest
 * meta-data, the first-start channel pinned in preferences through SpUtils, the version name, an
 * app's label and a short hex hash of a string. A failed lookup (NameNotFoundException) falls back
 * to an empty string or, for labels, to the package name itself.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Channel and version facts: the channel comes from the manifest meta-data UMENG_CHANNEL, the
 * version from the package info.
 */
public final class ChannelUtil {

    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String channel = meta == null ? null : meta.getString("UMENG_CHANNEL");
            // Both a missing meta-data bundle and a missing key give "", so callers get "" rather
            // than null.
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The channel of the first start, kept in prefs so that later updates keep it. */
    public static String getFirstChannel(Context context) {
        String first = (String) SpUtils.getValue(context, "first_channel", "");
        // An empty stored value counts as unset, so while getChannel also yields "" the lookup
        // repeats on every call.
        if (first.isEmpty()) {
            first = getChannel(context);
            SpUtils.putValue(context, "first_channel", first);
        }
        return first;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /**
     * Hex of String.hashCode: "a".hashCode() is 97, giving "61"; a negative hash gives eight hex
     * digits, e.g. -1 gives "ffffffff".
     */
    public static String hash(String value) {
        return Integer.toHexString(value.hashCode());
    }
}
