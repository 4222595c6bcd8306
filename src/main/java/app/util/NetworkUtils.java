/*
 * Reports whether the device has an active Wi-Fi or cellular network. It uses NetworkCapabilities
 * on API 23 and above and NetworkInfo state below that. A null context, a missing
 * ConnectivityManager, no active network or any Throwable gives false.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public final class NetworkUtils {

    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // "connectivity" is Context.CONNECTIVITY_SERVICE.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                if (Build.VERSION.SDK_INT >= 23) {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (networkCapabilities == null) {
                            return false;
                        }
                        // Transport 1 is TRANSPORT_WIFI and 0 is TRANSPORT_CELLULAR, so an active
                        // network that has neither transport reports false.
                        if (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0)) {
                            return true;
                        }
                        return false;
                    }
                } else {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                    return false;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }
}
