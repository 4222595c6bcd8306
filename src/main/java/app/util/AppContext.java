/*
 * Lazily created singleton holding the Application, which other utilities read as their Context.
 */
package app.util;

import android.app.Application;

public final class AppContext {
    public Application application;

    public static final class InstanceHolder {
        public static final AppContext instance = new AppContext();
    }
}
