/*
 * Shows one centered toast at a time from the application context in AppContext. Any earlier toast
 * is cancelled first, and null or empty text shows nothing.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    public static Toast toast;

    static {
        new Handler(Looper.getMainLooper());
    }

    public static void show(CharSequence charSequence, int i) {
        if (!TextUtils.isEmpty(charSequence)) {
            Toast current = toast;
            if (current != null) {
                current.cancel();
                toast = null;
            }
            Toast makeText = Toast.makeText(AppContext.InstanceHolder.instance.application, charSequence, i);
            toast = makeText;
            makeText.getView();
            // Gravity 17 is Gravity.CENTER.
            toast.setGravity(17, 0, 0);
            toast.show();
        }
    }
}
