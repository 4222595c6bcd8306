/*
 * Holds the context, region, host URL and listeners shared by the upload and host-check runnables,
 * and turns their results into callbacks on the main thread. Those runnables call postMessage. The
 * handler built in the constructor then does one of three things: it calls the MetadataDecoder
 * listener for messages 1 and 2, starts the scan tasks of a JunkScanController.StartCallback for
 * message 3, or reports an error to that callback's scan listener for message 4. Static helpers
 * map HTTP codes to messages and check connectivity. Instance helpers read the version,
 * signing-certificate hash and device details for the upload payload. listener and callback must
 * be set before the matching messages arrive.
 */
package clean.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.alterel.scan.task.CacheScanTask;
import com.alterel.scan.task.DocumentScanTask;
import com.alterel.scan.task.PhotoScanTask;
import com.alterel.scan.task.ScreenshotScanTask;
import com.alterel.scan.task.VideoJunkScanner;
import com.cloud.cleanjunksdk.tools.Region;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.clean.JunkScanController;
import app.clean.JunkScanListener;
import app.residual.ResidualScanTask;
import appdata.AppDataAccess;
import app.callback.MetadataDecoder;

/**
 * Lorlebex client for the clean/cache module.
 */
public final class LorlebexClient {
    /**
     * the remote host depending on Region
     */
    public static final HashMap hostByRegion;

    static {
        // Both regions map to the same host; HostChecker may overwrite an entry with the host it
        // settles on.
        hostByRegion = new HashMap();
        hostByRegion.put(Region.INTL, "https://sla-intl.lorlebex.com/");
        hostByRegion.put(Region.CHN, "https://sla-intl.lorlebex.com/");
    }

    public Region region;
    public Context context;
    /**
     * Receives onSuccess or onError from messages 1 and 2, that is, the host-check result.
     */
    public MetadataDecoder listener;
    /**
     * Must be a JunkScanController.StartCallback when message 3 or 4 arrives, because the handler
     * casts it without checking.
     */
    public MetadataDecoder callback;
    /**
     * Starts as the region's entry in hostByRegion and can be replaced by HostChecker; the upload
     * uses it as the URL prefix.
     */
    public String baseUrl;
    /**
     * Static, so every instance shares it and the most recent constructor call decides its value.
     */
    public static String tag;
    public Handler handler;

    public LorlebexClient(Context context, Region region) {
        // Bound to the main looper, so every listener callback and every scan start runs on the
        // main thread, whichever thread posted the message.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message message) {
                String logTag;
                switch (message.what) {
                    case 1: {
                        logTag = LorlebexClient.tag;
                        LorlebexClient.this.listener.onSuccess();
                        break;
                    }
                    case 2: {
                        // obj is the Integer error code posted by dispatchHttpStatus.
                        Integer code = (Integer) message.obj;
                        logTag = LorlebexClient.tag;
                        LorlebexClient.this.listener.onError(code);
                        break;
                    }
                    case 3: {
                        logTag = LorlebexClient.tag;
                        JunkScanController.StartCallback request =
                                (JunkScanController.StartCallback) LorlebexClient.this.callback;
                        // start the scan task(s) that belong to the requested scan type
                        if (request.scanType == 1) {
                            request.controller.listener = request.listener;
                            request.controller.cacheScanTask = new CacheScanTask(
                                    JunkScanController.appContext.getApplicationContext(),
                                    request.controller.scanTargets, request.listener);
                            request.controller.cacheScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            request.controller.onTaskStarted();
                        }
                        if (request.scanType == 2) {
                            request.controller.listener = request.listener;
                            request.controller.residualScanTask = new ResidualScanTask(request.listener);
                            request.controller.residualScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            request.controller.onTaskStarted();
                        }
                        if (request.scanType == 3) {
                            request.controller.listener = request.listener;
                            // Types 3, 4 and 5 run the same extension scan, with ".apk", ".log" or
                            // ".tmp" as the suffix.
                            request.controller.extensionScanTask = new app.junk.scan.JunkScanTask(request.listener, ".apk");
                            request.controller.extensionScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            request.controller.onTaskStarted();
                        }
                        if (request.scanType == 4) {
                            request.controller.listener = request.listener;
                            request.controller.extensionScanTask = new app.junk.scan.JunkScanTask(request.listener, ".log");
                            request.controller.extensionScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            request.controller.onTaskStarted();
                        }
                        if (request.scanType == 5) {
                            request.controller.listener = request.listener;
                            request.controller.extensionScanTask = new app.junk.scan.JunkScanTask(request.listener, ".tmp");
                            request.controller.extensionScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            request.controller.onTaskStarted();
                        }
                        if (request.scanType == 6) {
                            request.controller.listener = request.listener;
                            request.controller.appDataScanTask = new junk.cache.JunkScanTask(request.listener);
                            request.controller.appDataScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            request.controller.onTaskStarted();
                        }
                        if (request.scanType == 7) {
                            request.controller.listener = request.listener;
                            request.controller.thumbnailScanTask = new PhotoScanTask(
                                    JunkScanController.appContext.getApplicationContext(), request.listener);
                            request.controller.thumbnailScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            request.controller.onTaskStarted();
                        }
                        if (request.scanType == 8) {
                            request.controller.listener = request.listener;
                            request.controller.apkScanTask = new PhotoScanTask(
                                    JunkScanController.appContext.getApplicationContext(), request.listener);
                            request.controller.apkScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            request.controller.onTaskStarted();
                        }
                        if (request.scanType == 9) {
                            request.controller.listener = request.listener;
                            request.controller.obbScanTask = new VideoJunkScanner(
                                    JunkScanController.appContext.getApplicationContext(), request.listener);
                            request.controller.obbScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            request.controller.onTaskStarted();
                        }
                        if (request.scanType == 10) {
                            request.controller.listener = request.listener;
                            request.controller.screenshotScanTask = new ScreenshotScanTask(
                                    JunkScanController.appContext.getApplicationContext(), request.listener);
                            request.controller.screenshotScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            request.controller.onTaskStarted();
                        }
                        if (request.scanType == 11) {
                            request.controller.listener = request.listener;
                            request.controller.logScanTask = new DocumentScanTask(
                                    JunkScanController.appContext.getApplicationContext(), request.listener);
                            request.controller.logScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            request.controller.onTaskStarted();
                        }
                        if (request.scanType == 12) {
                            request.controller.listener = request.listener;
                            request.controller.residualScanTask = new ResidualScanTask(
                                    request.listener);
                            request.controller.residualScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            request.controller.onTaskStarted();
                        }
                        // Type 0 runs the combined scan: four tasks are launched together,
                        // followed by a single onTaskStarted call.
                        if (request.scanType == 0) {
                            request.controller.listener = request.listener;
                            try {
                                Context appContext = JunkScanController.appContext;
                                if (appContext != null) {
                                    // 0 is PERMISSION_GRANTED; a missing storage permission only
                                    // logs a warning, and the scan still goes ahead.
                                    if (ContextCompat.checkSelfPermission(appContext, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                                        Log.w("TL", "checkCleanApiCall No SD card access");
                                    }
                                    // Access granted through AppDataAccess is required; without it
                                    // the listener gets error 12 and no task starts.
                                    if (AppDataAccess.isGranted(JunkScanController.appContext)) {
                                        request.controller.appDataScanTask = new junk.cache.JunkScanTask(request.listener);
                                        request.controller.appDataScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                        // An empty suffix is passed here instead of a single
                                        // extension.
                                        request.controller.extensionScanTask = new app.junk.scan.JunkScanTask(request.listener, "");
                                        request.controller.extensionScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                        request.controller.residualScanTask = new ResidualScanTask(request.listener);
                                        request.controller.residualScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                        request.controller.cacheScanTask = new CacheScanTask(
                                                JunkScanController.appContext.getApplicationContext(),
                                                request.controller.scanTargets, request.listener);
                                        request.controller.cacheScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                        request.controller.onTaskStarted();
                                    } else {
                                        JunkScanListener scanListener = request.listener;
                                        new Throwable("12");
                                        ((JunkScanListener) scanListener).onError(12);
                                    }
                                } else {
                                    ContextCompat.checkSelfPermission(appContext, "android.permission.WRITE_EXTERNAL_STORAGE");
                                }
                            } catch (Exception e) {
                                // Failures while starting the combined scan are swallowed, so the
                                // listener gets no callback in that case.
                                e.getMessage();
                            }
                        }
                        break;
                    }
                    case 4: {
                        Integer code = (Integer) message.obj;
                        logTag = LorlebexClient.tag;
                        // obj is the Integer code from CleanInfoUploader, e.g. 8 after a 403 or 5
                        // after an I/O failure.
                        int errorCode = code;
                        // Failure code 4 also needs the callback to be a StartCallback, and its
                        // listener must be a JunkScanListener.
                        JunkScanListener scanListener = ((JunkScanController.StartCallback) LorlebexClient.this.callback).listener;
                        new Throwable(String.valueOf(errorCode));
                        ((JunkScanListener) scanListener).onError(errorCode);
                        break;
                    }
                }
            }
        };
        this.context = context;
        context.getPackageName();
        this.region = region;
        // Null if the region has no entry in hostByRegion.
        this.baseUrl = (String) hostByRegion.get(region);
        tag = this.context.getClass().getSimpleName();
    }

    /**
     * Turns a host-check HTTP status into a handler message: 200 posts message 1 (onSuccess), and
     * any other code posts message 2 with an error code. For example, 403 gives onError(8), 504
     * gives 7, 401 and 406 give 2, and any other code such as 500 gives 0.
     */
    public static void dispatchHttpStatus(LorlebexClient client, int code) {
        switch (code) {
            default:
                client.postMessage(2, 0);
                return;
            case 504:
                client.postMessage(2, 7);
                return;
            case 406:
            case 401:
                client.postMessage(2, 2);
                return;
            case 403:
                client.postMessage(2, 8);
                return;
            case 200:
                break;
        }
        // Only the 200 case breaks out of the switch to reach this line; every other case has
        // already returned.
        client.postMessage(1, "");
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise the active
     * network's availability decides.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Delivery is asynchronous: the message is queued on the main looper and handled later by the
     * handler built in the constructor.
     */
    public final void postMessage(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        this.handler.sendMessage(message);
    }

    /**
     * Reads the extra info fields stored in the <code>SharedPreferences</code> and, once they
     * were sent, collects the latitude and longitude entries.
     */
    public final void readExtraInfo() {
        String extraInfo;
        SharedPreferences sharedPref = this.context.getSharedPreferences("lorlebex_clean_cache_sdk_shared_pref", Context.MODE_PRIVATE);
        extraInfo = sharedPref.getString("extra_info_field", "");
        // A missing or blank extra_info_field ends the method at once; otherwise the value is
        // split on commas.
        if (extraInfo == null || extraInfo.trim().equals("")) {
            return;
        }

        String[] extraInfoArray = extraInfo.split(",");
        ArrayList<String> lastExtraInfoArray = new ArrayList();
        boolean extraInfoSent = sharedPref.getBoolean("extra_info_sent", false);
        if (extraInfoSent) {
            for (String key : extraInfoArray) {
                if (key.equals("longitude") || key.equals("latitude")) {
                    lastExtraInfoArray.add(key);
                }
            }
            return;
        }
        Arrays.asList(extraInfoArray);
    }

    /**
     * Returns null when the package lookup throws, and hvn is then left out of the payload.
     */
    public final String getVersionName() {
        try {
            return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the boxed int versionCode field, or null if the package lookup throws.
     */
    public final Integer getVersionCode() {
        try {
            return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return null;
        }
    }

    public final String getSignatureSha1() {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
            // Flag 64 is PackageManager.GET_SIGNATURES, which is needed for packageInfo.signatures
            // to be filled.
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 64);
            Signature[] signatures = packageInfo.signatures;
            // Only the first signature is hashed.
            if (signatures.length > 0) {
                byte[] byteArray = signatures[0].toByteArray();
                InputStream input = new ByteArrayInputStream(byteArray);
                Certificate cert = certificateFactory.generateCertificate(input);
                X509Certificate x509 = (X509Certificate) cert;
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                digest.update(x509.getEncoded());
                byte[] digestBytes = digest.digest();
                // BigInteger drops leading zero bytes, so the width pads the result back to two
                // hex digits per byte. SHA-1 yields 20 bytes, giving "%040X" and a 40-character
                // uppercase string.
                String result = String.format("%0" + (digestBytes.length << 1) + "X", new BigInteger(1, digestBytes));
                return result;
            }
            return null;
        } catch (Exception e) {
            // Any failure, such as a certificate parse error, returns null, and the hcs1 key is
            // then left out.
            return null;
        }
    }

    /**
     * Collects locale, model, OS release, security patch and device id into a JSON object. A
     * JSONException stops the filling, and the fields added so far are returned.
     */
    public final JSONObject buildDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            if (this.context != null) {
                Objects.toString(this.context.getResources().getConfiguration().locale);
                Locale currentLocale = this.context.getResources().getConfiguration().locale;
                // Falls back to the US locale when none is set; the value is lowercased, so
                // "en_US" becomes "en_us".
                String locale = currentLocale != null ? currentLocale.toString() : Locale.US.toString();
                info.put("lc", locale.toLowerCase());
            }
            if (Build.MODEL != null) {
                info.put("mod", Build.MODEL);
            }
            if (Build.VERSION.RELEASE != null) {
                info.put("os", Build.VERSION.RELEASE);
            }
            // SECURITY_PATCH exists only from API 23, so older devices omit "pat".
            if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SECURITY_PATCH != null) {
                info.put("pat", Build.VERSION.SECURITY_PATCH);
            }
            if (DeviceIdProvider.getDeviceId() != null) {
                info.put("di", DeviceIdProvider.getDeviceId());
            }
        } catch (JSONException e) {
        }
        return info;
    }
}
