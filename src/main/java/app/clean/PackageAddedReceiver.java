/*
 * Turns a package-installed broadcast into a parse job that carries the new package's name. The
 * single static receiver picks how to launch the job by API level: WorkManager from 31, a
 * foreground AddedPkgParseService from 26 to 30, and a plain service start below 26.
 */
package app.clean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.cloud.cleanjunksdk.task.AddedPkgParseService;

public final class PackageAddedReceiver {
    public static Context appContext;
    /** Registered by the home screen for PACKAGE_ADDED / PACKAGE_REPLACED (scheme package). */
    public static final BroadcastReceiver receiver;

    static {
        receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                String schemeSpecificPart;

                // Any other action, a null intent or an intent without data returns without work.
                // For data "package:com.example.app" the scheme-specific part is
                // "com.example.app".
                if (intent != null && TextUtils.equals("android.intent.action.PACKAGE_ADDED", intent.getAction()) && intent.getData() != null) {
                    schemeSpecificPart = intent.getData().getSchemeSpecificPart();
                    intent.getAction();

                    Intent intent1 = new Intent(context, AddedPkgParseService.class);
                    intent1.putExtra("package_name", schemeSpecificPart);

                    int sdkInt = Build.VERSION.SDK_INT;
                    // API 31 limits starting foreground services from the background, and API 26
                    // limits background services, so each range uses its own launch path. Below 31
                    // the service intent above is used; from 31 the worker gets the name in its
                    // input Data under the same key.
                    if (sdkInt >= 31) {
                        OneTimeWorkRequest build = (OneTimeWorkRequest) ((OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder(PkgParseWorker.class)
                                .addTag("Pkg_Parse_Tag")
                                .setInputData(new Data.Builder().putString("package_name", schemeSpecificPart).build())
                        ).build();
                        WorkManager.getInstance(context).enqueue(build);
                    } else if (sdkInt >= 26) {
                        context.startForegroundService(intent1);
                    } else {
                        context.startService(intent1);
                    }
                }

            }
        };
    }

}
