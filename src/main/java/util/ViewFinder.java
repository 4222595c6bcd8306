package util;

import java.util.Locale;

/**
 * Size text helper (the size half of the merged view-lookup helper; the lookup half is
 * androidx.viewbinding.ViewBindings.findChildViewById). One class for util./helper./viewutil./
 * common./g8. ViewFinder.formatSize.
 */
public final class ViewFinder {
    /** Same as ViewBindings.findChildViewById, for the bindings that still call it here. */
    public static android.view.View findChildViewById(android.view.View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }

    /** Two decimals with a 1024 step: 0 gives "0.00KB", 1536 gives "1.50KB", 3 MiB "3.00MB". */
    public static String formatSize(long bytes) {
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
