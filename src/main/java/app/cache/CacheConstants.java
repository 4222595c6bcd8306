/*
 * Exposes the constant DEFAULT_STATE, assigned 0 once when the class is first loaded.
 */
package app.cache;

import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

public final class CacheConstants {

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
        new Handler(Looper.getMainLooper());
        new LruCache<>(30);
    }
}
