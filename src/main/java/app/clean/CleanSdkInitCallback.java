/*
 * Handles the result of the clean SDK's start-up for a junk screen. On success it builds a
 * JunkScanController on the application context and cancels any earlier scanner. It then installs
 * the new controller in the screen's JunkScanManager, sets the manager's scan flags, and starts
 * the scan unless an access request on API 30 or 31 takes over. On failure it only logs the code.
 */
package app.clean;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import app.callback.MetadataDecoder;

import app.util.Logger2;

import com.cloud.cleanjunksdk.tools.Region;
import com.dralarix.zhihai.chaoji.ui.junk.JunkScanManager;

import junk.JunkActivityBinding;

import java.util.Objects;

public final class CleanSdkInitCallback extends MetadataDecoder {
    public final Context context;
    public final Region region;

    public final CleanSdkInitListener junkHost;

    @Override
    public final void onSuccess() {
        // With a null context nothing happens: no scanner is replaced and no scan starts.
        if (this.context != null) {
            JunkScanController controller = new JunkScanController(this.context.getApplicationContext(), this.region);
            // The cast throws ClassCastException for any other CleanSdkInitListener type, and
            // requireNonNull then rejects a null host.
            JunkActivityBinding binding = (JunkActivityBinding) this.junkHost;
            Objects.requireNonNull(binding);
            Logger2.i("Junk", "################initCleanSDK onSuccess ");

            JunkScanManager manager = binding.presenter;
            JunkScanner previousScanner = manager.junkScanner;
            // An earlier scanner must be a JunkScanController, because it is cast before cancelAll
            // stops its tasks and timer.
            if (previousScanner != null) {
                ((JunkScanController) previousScanner).cancelAll();
            }
            manager.junkScanner = controller;

            // Both flags are reset before a new scan begins.
            manager.finished = false;

            Logger2.i("Junk", "start --->> find  deep file ");
            manager.pendingScanOver = true;
            Activity activity = binding.activity;

            // The earlier scanner was cancelled above; the new controller is reset the same way
            // before its scan may start.
            JunkScanner junkScanner = manager.junkScanner;
            if (junkScanner != null) {
                ((JunkScanController) junkScanner).cancelAll();

                int sdkInt = Build.VERSION.SDK_INT;

                // On API 30 and 31 the scan starts here only when requestAccess returns false.
                if (sdkInt >= 32 || sdkInt < 30 || !((JunkScanController) manager.junkScanner).scanTargets.requestAccess(activity)) {
                    manager.startScan();
                }
            }
        }
    }

    @Override
    public final void onError(int errorCode) {
        CleanSdkInitListener listener = this.junkHost;

        // Only the type check and null check run here, so the manager's scanner and flags stay as
        // they were.
        JunkActivityBinding binding = (JunkActivityBinding) listener;

        Objects.requireNonNull(binding);
        Logger2.e("Junk", "################initCleanSDK onError " + errorCode);
    }

    public CleanSdkInitCallback(Context context, CleanSdkInitListener junkHost) {
        // The region is fixed to Region.CHN for every instance, and the caller has no way to
        // choose it.
        Region region = Region.CHN;
        this.context = context;
        this.region = region;
        this.junkHost = junkHost;
    }
}
