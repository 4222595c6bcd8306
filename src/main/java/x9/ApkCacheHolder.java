package x9;

import android.content.Context;

import app.ui.binding.ApkInfoCache;

/** Process-wide APK info cache of the scan SDK: c is the holder, b the cache. */
public final class ApkCacheHolder {
    public static ApkCacheHolder c;
    public final Object b;

    public ApkCacheHolder(Context context) {
        b = new ApkInfoCache(context.getApplicationContext());
    }
}
