package helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Runtime permission checks.
 */
public final class PermissionHelper {

    /** True when every permission in the list is granted. */
    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final androidx.fragment.app.FragmentActivity activity;
    public final java.util.ArrayList<String> permissions = new java.util.ArrayList<>();

    public PermissionHelper(androidx.fragment.app.FragmentActivity activity) {
        this.activity = activity;
    }

    public final PermissionHelper addPermissions(String[] names) {
        permissions.addAll(java.util.Arrays.asList(names));
        return this;
    }

    /** Answers at once when all are granted; otherwise asks the user through a headless fragment. */
    public final void request(PermissionCallback callback) {
        if (isGranted(activity, permissions)) {
            callback.onResult(true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.names = permissions.toArray(new String[0]);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
    }

    /** Asks for the permissions once it is attached and hands the answer to the callback. */
    public static final class RequestFragment extends androidx.fragment.app.Fragment {
        public String[] names;
        public PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (names == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(names, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            boolean all = results.length > 0;
            for (int r : results) {
                all &= r == PackageManager.PERMISSION_GRANTED;
            }
            if (all) {
                callback.onResult(true);
            } else {
                callback.onDenied();
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** Opens the system screen where the user grants usage access (storage stats per app). */
    public static void requestUsageAccess(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}
