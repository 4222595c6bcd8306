/*
 * Holds one shared comparator that orders installed apps by totalSize, largest first, and breaks
 * ties by name without regard to case.
 */
package app.sort;

import com.dralarix.zhihai.chaoji.ui.apk.data.AppPkgInfoEntity;

import java.util.Comparator;

/** Installed apps: largest app size first, then by name. */
public final class AppSorter {
    public static final Comparator<AppPkgInfoEntity> COMPARATOR = new Comparator<AppPkgInfoEntity>() {
        @Override
        public int compare(AppPkgInfoEntity a, AppPkgInfoEntity b) {
            int bySize = Long.compare(b.totalSize, a.totalSize);
            if (bySize != 0) {
                return bySize;
            }
            // String.valueOf turns a null appName into the text null, so no null check is needed;
            // such an app sorts as if named with that word.
            return String.valueOf(a.appName).compareToIgnoreCase(String.valueOf(b.appName));
        }
    };
}
