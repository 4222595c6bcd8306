/*
 * Holds the page source that event builders read and writes to, and the names of the storage
 * permissions.
 */
package analytics;

public final class AnalyticsConstants {
    public static String source;

    public static final String[] storagePermissions = new String[]{
            //存储,读取缓存
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
    };
}
