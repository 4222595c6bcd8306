/*
 * Creates one AppInfoStore the first time get is called and hands back the same holder after that.
 * Because get is synchronized, two threads calling it at once cannot build two stores.
 */
package a1;

import android.content.Context;

import x9.AppInfoStore;

/** Process-wide holder of the verdict store. */
public final class StoreProvider {
    private static StoreProvider instance;
    public final Object store;

    private StoreProvider(Context context) {
        // Uses the application context, so the process-wide store does not keep the caller's
        // Context, such as an activity, alive.
        store = new AppInfoStore(context.getApplicationContext());
    }

    public static synchronized StoreProvider get(Context context) {
        if (instance == null) {
            instance = new StoreProvider(context);
        }
        return instance;
    }
}
