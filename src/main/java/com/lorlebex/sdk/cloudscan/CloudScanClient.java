/*
 * Runs a cloud malware scan over installed apps and reports back through a listener.
 * scanPackageList finds each package's APK files, reuses cached metadata per path, and falls back
 * to PackageManager data on a cache miss; queryCloud then computes ApkMetadata on a thread pool,
 * verifies the API key, serves stored verdicts and posts the remaining APKs to the region's scan
 * endpoint. Worker code reports to the main-thread Handler through sendMessage codes 1, 3, 4, 5
 * and 7, and the Handler forwards each to the listener. The listener, the volatile cancelled flag,
 * scannedCount and baseUrl are shared between the worker path and the Handler. Build a client from
 * a Config first, because the constructor resets the SDK preferences and stores the region and
 * timeouts.
 */
package com.lorlebex.sdk.cloudscan;

import a1.MetadataDecoder;
import a1.StoreProvider;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dralarix.zhihai.chaoji.R;
import com.lorlebex.sdk.data.AppCertificate;
import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.data.Region;
import com.lorlebex.sdk.job.TlJobService;
import android.text.TextUtils;
import app.ui.binding.ApkInfoCache;
import prefs.TimeFormatter;
import w9.ApkMetadata;
import w9.ExtraInfo;
import w9.SdkPrefs;
import x9.ApkData;
import x9.AppInfoStore;
import app.db.ApkInfoDbHelper;
import x9.ApkCacheHolder;
import com.google.common.primitives.Bytes;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * The scan client implements the cloud scan APIs.
 *
 */
public final class CloudScanClient {

    /**
     * Receives the Handler's callbacks on the main thread. Finish, error and cancel all set it
     * back to null, so it must be assigned again before each scan.
     */
    public MetadataDecoder listener;

    /**
     * Holds the application context taken from Config, so the client does not keep a reference to
     * an activity.
     */
    public Context context;
    /**
     * Static and shared by every client; the most recent Config constructor overwrites it. It is
     * sent as the "ha" field of the scan request.
     */
    public static String hostAppName;
    public String baseUrl;
    public int connectTimeout;
    public int socketTimeout;
    public Region region;
    /**
     * The Handler adds one to scannedCount for every progress message, and both counters are
     * passed unchanged to onScanProgress.
     */
    public int totalCount = 0, scannedCount = 0;
    /**
     * Worker loops read this flag between steps, and the Handler reads it on the main thread.
     * Setting it to true makes the next check post code 7 and return null. queryCloud sets it back
     * to false just before the cloud request.
     */
    public volatile Boolean cancelled = false;

    /**
     * Maps each Region to its service base URL. A region with no entry leaves baseUrl null, and
     * the cloud query then throws ErrorCodeException(1).
     */
    public static final HashMap<Region, String> regionUrls = new HashMap<>();

    static {
        regionUrls.put(Region.INTL, "https://intl.cloudscan.example/");
        regionUrls.put(Region.CHN, "https://cn.cloudscan.example/");
        regionUrls.put(Region.BAIDU, "https://bd.cloudscan.example/");
    }

    /**
     * The order of steps matters: key_expire is read before the preference file is cleared, so the
     * API key expiry is the only value that survives construction. commit() writes synchronously,
     * so the clear is finished before the expiry is written back.
     */
    public CloudScanClient(final Config config) {
        context = config.context;
        region = config.region;
        baseUrl = regionUrls.get(region);
        connectTimeout = config.connectTimeout;
        socketTimeout = config.socketTimeout;
        long expire_time = context.getSharedPreferences("lorlebex_cloudscan_sdk_shared_pref", Context.MODE_PRIVATE).getLong("key_expire", 0);
        // clear all preferences but keep the API key expiry time
        SharedPreferences.Editor clearEd = context.getSharedPreferences("lorlebex_cloudscan_sdk_shared_pref", Context.MODE_PRIVATE).edit();
        clearEd.clear();
        clearEd.commit();
        SharedPreferences.Editor ed = context.getSharedPreferences("lorlebex_cloudscan_sdk_shared_pref", Context.MODE_PRIVATE).edit();
        ed.putLong("key_expire", expire_time);
        ed.commit();
        // Encodes the region for SdkPrefs: CHN becomes 1, BAIDU becomes 2, and INTL or a null
        // region stays 0.
        int region_ind = 0;
        if (Region.CHN == config.region) {
            region_ind = 1;
        } else if (Region.BAIDU == config.region) {
            region_ind = 2;
        }
        // Stores the region and both timeouts so that code reading SdkPrefs later can rebuild the
        // same client settings.
        SdkPrefs.putInt(config.context, "client_region", region_ind);
        SdkPrefs.putInt(config.context, "client_connection_timeout", config.connectTimeout);
        SdkPrefs.putInt(config.context, "client_socket_timeout", config.socketTimeout);

    }

    /**
     * Bound to the main looper, so listener callbacks always run on the UI thread, whichever
     * thread called sendMessage. Messages from a single thread arrive in the order they were sent.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    // Code 5 reports the finished list. The callback is skipped when the scan was
                    // cancelled, but the listener is cleared in either case.
                    List<AppInfo> scanResults = (List<AppInfo>) msg.obj;

                    if (listener != null)
                        if (!cancelled) listener.onScanFinished(scanResults);
                    listener = null;
                    break;
                case 4:
                    // Code 4 carries either an Integer error id, reported with an empty message,
                    // or any other object, whose toString() is reported with code 0.
                    if (msg.obj instanceof Integer) {
                        int error_code = (int) msg.obj;
                        if (listener != null) listener.onScanError(error_code, "");
                    } else {
                        String error_msg = (String) msg.obj.toString();
                        if (listener != null) listener.onScanError(0, error_msg);
                    }
                    listener = null;
                    break;
                case 3:
                    // The counter advances even when there is no listener or the scan was
                    // cancelled, so the next progress callback sees the running total.
                    scannedCount++;
                    AppInfo appInfo = (AppInfo) msg.obj;
                    if (listener != null) if (!cancelled) listener.onScanProgress(scannedCount, totalCount);
                    break;
                case 1:
                    if (listener != null) {
                        listener.onScanStarted();
                    }
                    break;
                case 7:
                    // Code 7 reaches onScanCanceled only while cancelled is still true; if the
                    // flag was reset before the message is handled, nothing is called.
                    if (cancelled) {
                        if (listener != null) {
                            listener.onScanCanceled();
                            listener = null;
                        }
                    }
                    break;
            }

        }
    };

    /**
     * Bundles the constructor inputs. Timeouts are in milliseconds and default to 10000. Region
     * starts as null unless the caller sets it.
     */
    public static final class Config {

        public Context context;

        public Region region;

        public int connectTimeout = 10000;
        public int socketTimeout = 10000;

        public Config(final Context context) {
            // The application context is kept, but hostAppName comes from the caller's own class;
            // a context of class MainActivity, for example, sets it to "MainActivity".
            this.context = context.getApplicationContext();
            hostAppName = context.getClass().getSimpleName();
        }

    }

    /**
     * Turns an exception into the integer id that is posted with error code 4. Branch order
     * matters: UnknownHostException and SocketTimeoutException are subclasses of IOException, so
     * they must be tested before the IOException branch, or they would report 5. Worked HTTP
     * codes: 403 gives 8, 502 or 504 gives 9, 406 gives 2, and any other code such as 404 is
     * returned as is.
     */
    public final int handleException(Exception e) {
        int msgId = 2;
        StringBuilder builder;
        if (e instanceof ErrorCodeException) {
            Log.e("TL", new StringBuilder("========== HTTP_REQUEST_EXCEPTION: ").append(((ErrorCodeException) e).code).append(" ========").toString());
            int code = ((ErrorCodeException) e).code;
            switch (code) {
                case 403:
                    msgId = 8;
                    break;
                case 406:
                    msgId = 2;
                    break;
                case 502:
                case 504:
                    msgId = 9;
                    break;
                default:
                    msgId = code;
                    break;
            }
            builder = new StringBuilder("handleExceptions HttpRequestException: ");
        } else if (e instanceof JSONException) {
            Log.e("TL", "========== JSON_EXCEPTION ========");
            msgId = 4;
            builder = new StringBuilder("handleExceptions JSON_EXCEPTION: ");
        } else if (e instanceof UnknownHostException) {
            Log.e("TL", "========== NO NETWORK ========");
            msgId = 6;
            builder = new StringBuilder("handleExceptions NO_NETWORK: ");
        } else if (e instanceof SocketTimeoutException) {
            Log.e("TL", "========== SOCKET TIMEOUT EXCEPTION ========");
            msgId = 7;
            builder = new StringBuilder("handleExceptions SOCKET_TIMEOUT_EXCEPTION: ");
        } else if (e instanceof ScanException) {
            Log.e("TL", "========== INVALID INPUT EXCEPTION ========");
            msgId = 2;
            builder = new StringBuilder("handleExceptions INVALID_INPUT: ");
        } else if (e instanceof IOException) {
            Log.e("TL", "========== IO EXCEPTION ========");
            msgId = 5;
            e.printStackTrace();
            builder = new StringBuilder("handleExceptions IO_EXCEPTION: ");
        } else {
            Log.e("TL", "========== UNKNOWN ERROR ========");
            msgId = 0;
            e.printStackTrace();
            builder = new StringBuilder("handleExceptions UNKNOWN_ERROR: ");
        }
        TimeFormatter.logError(e, builder);
        return msgId;
    }

    /**
     * Safe to call from pool or worker threads, because it only queues a Message for the
     * main-thread handler.
     */
    public final void sendMessage(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }


    /**
     * Scan 1 or more installed apps of the device
     *
     * @param client  The client that performs the scan.
     * @param pkgList The app package name list.
     * @return List of AppInfo. Contains everything including packageName, versionName, versionCode and appName,
     * or null when the scan was stopped.
     */
    public static List<AppInfo> scanPackageList(CloudScanClient client, List<String> pkgList) {

        List<AppInfo> scanResults = new ArrayList<AppInfo>();

        // Collects one ApkData per APK path across all requested packages, so a package with split
        // APKs adds several entries.
        List<ApkData> apps_data = new ArrayList<ApkData>();
        PackageManager pm = client.context.getPackageManager();
        // Holds only the entries built from PackageManager on a cache miss. cacheAppInfo later
        // looks them up by path to persist their computed MD5.
        HashMap<String, ApkData> APKPathAppInfoMap = new HashMap<String, ApkData>();

        if (ApkCacheHolder.c == null) {
            ApkCacheHolder.c = new ApkCacheHolder(client.context);
        }
        ApkInfoCache apkCache = (ApkInfoCache) ApkCacheHolder.c.b;

        // Becomes true once any path misses the cache, which sends the scan through scanBySize
        // rather than straight to queryCloud.
        boolean isNeedBuildMD5ForAPK = false;
        PackageInfo pi = null;
        ApkData ai;
        for (String p : pkgList) {
            // Cancellation is checked once per package. A cancelled scan posts code 7 and returns
            // null, not a partial list.
            if (client.cancelled) {
                client.sendMessage(7, 0);
                return null;
            }

            ArrayList<String> multiApkPathsArray = new ArrayList<String>();

            try {
                // GET_SIGNATURES is requested so that pi.signatures[0] is available when certSha1
                // is built on a cache miss.
                pi = pm.getPackageInfo(p, PackageManager.GET_SIGNATURES);

                String apkPath = pi.applicationInfo.publicSourceDir;
                File apkPathFile = new File(apkPath);
                // Lists the base APK's directory so that split APKs installed beside it are
                // scanned too.
                String dir = apkPathFile.getParent();
                File file = new File(dir);
                File[] files = file.listFiles();
                String[] languages = client.context.getResources().getStringArray(R.array.languages);

                // listFiles() returns null when the directory cannot be read; only the base APK is
                // used then, and only if it exists and ends in ".apk".
                if (files == null) {
                    if (apkPathFile.exists() && apkPath.endsWith(".apk")) {
                        multiApkPathsArray.add(apkPath);
                    }
                } else {
                    for (final File aFile : files) {
                        if (!aFile.getName().endsWith(".apk")) {
                            continue;
                        }

                        //ignore dpi xhdpi... apk
                        if (aFile.getName().contains("dpi.apk")) {
                            continue;
                        }

                        boolean ignoreLanguageType = false;
                        // Skips language splits named in R.array.languages; if that array contains
                        // "en", then "split_config.en.apk" is dropped.
                        for (String language : languages) {
                            if (aFile.getName().contains("." + language + ".apk")) {
                                ignoreLanguageType = true;
                                break;
                            }
                        }
                        if (!ignoreLanguageType) {

                            multiApkPathsArray.add(dir + "/" + aFile.getName());
                        }
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
                Log.e("TL", "Package Name Not Found: " + p + ", may not installed.");
                continue;
            } catch (Exception e) {
                e.getMessage();
            }

            for (String path : multiApkPathsArray) {
                ai = null;

                // The cache stores a JSON string per path. Fields that are JSON null become null
                // in ApkData, and versionCode is kept as an Integer so that it can be null.
                String jsonAppInfo = apkCache.getPkgInfo(path);
                if (!TextUtils.isEmpty(jsonAppInfo)) {
                    ai = new ApkData();
                    try {
                        JSONObject json = new JSONObject(jsonAppInfo);
                        String md5 = json.isNull("md5") ? null : json.getString("md5");
                        String packageName = json.isNull("packageName") ? null : json.getString("packageName");
                        String versionName = json.isNull("versionName") ? null : json.getString("versionName");
                        String appName = json.isNull("appName") ? null : json.getString("appName");
                        Integer versionCode = json.isNull("versionCode") ? null : json.getInt("versionCode");
                        String certSha1 = json.isNull("certSha1") ? null : json.getString("certSha1");
                        ai.md5 = md5;
                        ai.packageName = packageName;
                        ai.appName = appName;
                        ai.apkPath = path;
                        ai.versionCode = versionCode;
                        ai.versionName = versionName;
                        ai.certSha1 = certSha1;
                    } catch (JSONException e) {
                        e.getMessage();
                    }
                }

                // Cache miss: every path of the package gets the package's label, system flag,
                // version and the hash of its first signature.
                if (ai == null) {
                    isNeedBuildMD5ForAPK = true;

                    ApplicationInfo appInfo = pi.applicationInfo;
                    CharSequence appName = pm.getApplicationLabel(appInfo);
                    boolean isSysApp = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

                    String certSha1 = VideoCompressPresenter.hashSignature(pi.signatures[0].toByteArray());

                    ai = new ApkData(certSha1, isSysApp, pi.versionCode, pi.versionName, path, appName.toString(), pi.packageName);

                    // Recorded by path so that cacheAppInfo can write this entry to the cache once
                    // its MD5 is known.
                    APKPathAppInfoMap.put(path, ai);
                }

                ai.toString();
                apps_data.add(ai);
            }
        }


        // Core size is cores + 1 and maximum is 2 × cores + 1, so 8 cores gives 9 and 17. Idle
        // threads above core size are kept 5 seconds. With an unbounded LinkedBlockingQueue,
        // ThreadPoolExecutor never starts threads beyond the core size.
        ThreadPoolExecutor executorService = null;
        int numOfCores;

        try {

            int ncores = Runtime.getRuntime().availableProcessors();
            numOfCores = ncores * 1;

            executorService = new ThreadPoolExecutor(numOfCores + 1, numOfCores * 2 + 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

            if (isNeedBuildMD5ForAPK) {
                scanResults = client.scanBySize(executorService, apps_data, apkCache, APKPathAppInfoMap);
            } else {
                scanResults = client.queryCloud(executorService, apps_data, apkCache, APKPathAppInfoMap);
            }

        } catch (Exception e) {
            e.getMessage();
            return scanResults;
        }


        try {
            // shutdown() lets tasks already queued finish but refuses new ones; by this point
            // queryCloud has already waited on every future it submitted.
            executorService.shutdown();
        } catch (Exception e) {
            e.getMessage();
        }

        return scanResults;
    }

    /**
     * Returns the merged list of stored and cloud verdicts. It returns null on cancellation and
     * when it ends with a failed result, having posted code 7 or code 4 first. When the API key
     * check fails, it posts an error and returns an empty list.
     */
    public final ArrayList<AppInfo> queryCloud(ExecutorService pool, List<ApkData> apps_data, ApkInfoCache apkCache, HashMap<String, ApkData> APKPathAppInfoMap) {
        ArrayList<AppInfo> scanResults = new ArrayList<AppInfo>();
        ArrayList<Future<ApkMetadata>> futureArrayList = new ArrayList<Future<ApkMetadata>>();
        ArrayList<ApkMetadata> metadataScanList = new ArrayList<ApkMetadata>();

        // Submit a task for every APK that is not larger than the available memory
        for (ApkData appData : apps_data) {


            // One task per APK; its ApkMetadata result is the key for the local store lookup and
            // the entry sent in the cloud request.
            VideoCompressPresenter callable = new VideoCompressPresenter(appData);
            try {

                // A pool that is already shut down is treated as a cancellation. In scanBySize, if
                // the first batch was cancelled and called shutdownNow, the second batch ends here
                // with code 7.
                if (!pool.isShutdown() && !pool.isTerminated()) {

                    // Sizes are whole megabytes from integer division, so a 1.9 MB file counts as
                    // 1. A 300 MB APK with 250 MB of free memory is skipped and produces no result
                    // or progress message.
                    long availableSpaceMB = getAvailableMemoryMb(context);
                    long apkFileSizeMB = (new File(appData.apkPath)).length() / 1024 / 1024;

                    if (apkFileSizeMB > availableSpaceMB) {
                        continue;
                    }

                    Future<ApkMetadata> future = pool.submit(callable);
                    futureArrayList.add(future);
                } else {
                    sendMessage(7, 0);
                    return null;
                }
            } catch (RejectedExecutionException e) {
                e.getMessage();
            } catch (NullPointerException e) {
                e.getMessage();
            } catch (Exception e) {
                e.getMessage();
            } catch (Throwable th) {
                th.getMessage();
            }
        }

        AppInfo ai = null;

        // Futures are read in submission order, and get() blocks until each task finishes.
        // Cancellation is checked before every get, and shutdownNow interrupts tasks that are
        // still running.
        for (Future<ApkMetadata> future : futureArrayList) {

            try {
                if (cancelled) {
                    pool.shutdownNow();
                    sendMessage(7, 0);
                    return null;
                }

                ApkMetadata future_result = future.get();
                if (future_result == null) continue;

                metadataScanList.add(future_result);

                // Persists the computed MD5 for paths built from PackageManager in this run, so
                // the next scan can skip the fallback.
                cacheAppInfo(apkCache, future_result, APKPathAppInfoMap);

            } catch (InterruptedException e) {
                e.getMessage();
            } catch (ExecutionException e) {
                e.getMessage();
            } catch (Exception e) {
                e.getMessage();
            }
        }

        // check is network alive
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connected network, verification is skipped and isApiKeyValid stays true. Stored
        // verdicts are still returned, and the cloud request that follows fails through
        // handleException.
        boolean isAlive = false;
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isAlive = (activeNetwork != null) && activeNetwork.isConnected() && (activeNetwork.getState() == NetworkInfo.State.CONNECTED);
        }

        // check api key, retrying only when the request fails with an exception
        boolean isApiKeyValid = true;
        if (isAlive) {
            int resCode = 0;
            String host_url = "";
            // Allows up to four attempts. Both branches inside the try end in break, so the loop
            // repeats only when an exception is thrown.
            for (int i = 3; i >= 0; i--) {
                try {

                    // key_expire is in epoch seconds. The default of 0 is always in the past, so a
                    // missing value forces verification.
                    Long expire_time = context.getSharedPreferences("lorlebex_cloudscan_sdk_shared_pref", Context.MODE_PRIVATE).getLong("key_expire", 0L);
                    Long current_time = System.currentTimeMillis() / 1000L;
                    if (current_time >= expire_time) {
                        // Verification goes to the host_url preference and falls back to the
                        // region's baseUrl when the preference is unset.
                        host_url = SdkPrefs.getString(context, "host_url", baseUrl);
                        String verify_url = host_url + "verify";
                        URL url = new URL(verify_url);
                        url.toString();
                        HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
                        String url_key = ScanConfig.getApiKey(context);

                        httpCon.setRequestMethod("POST");
                        httpCon.setDoOutput(true);
                        httpCon.setRequestProperty("Content-Type", "application/json");
                        httpCon.setRequestProperty("Accept", "application/json");
                        // The API key travels in the X-TL-APIKEY header. The JSON body carries the
                        // host package name and the host certificate SHA-1 from getCertSha1.
                        httpCon.setRequestProperty("X-TL-APIKEY", ScanConfig.getApiKey(context));
                        httpCon.setConnectTimeout(connectTimeout);
                        httpCon.setReadTimeout(socketTimeout);

                        JSONObject verify = new JSONObject();
                        verify.put("host_pkg_name", context.getPackageName());
                        verify.put("hcs", getCertSha1());
                        verify.toString();
                        Writer writer = new BufferedWriter(new OutputStreamWriter(httpCon.getOutputStream(), "UTF-8"));
                        writer.write(verify.toString());
                        writer.close();

                        // Any HTTP status ends the loop. A status other than 200 becomes an error
                        // after the loop, and it is not retried.
                        resCode = httpCon.getResponseCode();
                        if (resCode == 200) {
                            String cacheHeader = httpCon.getHeaderField("Cache-Control");
                            if (cacheHeader != null && cacheHeader.contains("=")) {
                                // The number after "=" in Cache-Control is read as seconds. For
                                // example, "max-age=3600" at now = 1,000,000 stores an expiry of
                                // 1,003,600.
                                Long expires = Long.valueOf(Integer.valueOf(cacheHeader.split("=")[1])) + System.currentTimeMillis() / 1000L;
                                SharedPreferences.Editor ed = context.getSharedPreferences("lorlebex_cloudscan_sdk_shared_pref", Context.MODE_PRIVATE).edit();
                                ed.putLong("key_expire", expires);
                                ed.commit();
                                ((AppInfoStore) StoreProvider.get(context).store).resetCache();
                            }
                        }
                        break;
                    } else {
                        expire_time.longValue();
                        current_time.longValue();
                        // The key is still within its cached lifetime, so it is treated as valid
                        // without any network call.
                        resCode = 200;
                        break;
                    }
                } catch (Exception e) {
                    resCode = 0;
                    e.printStackTrace();
                    Log.w("TL", "Verify API key error:" + e.getMessage());
                }
            }
            // 403 maps to error id 8 and any other failure to 12, posted as code 4. scanResult
            // then stays null, and the method returns the empty list.
            if (resCode != 200) {
                isApiKeyValid = false;
                int msg_api_key = 12;
                if (resCode == 403) {
                    msg_api_key = 8;
                }
                sendMessage(4, msg_api_key);
            }
        }
        ScanResult scanResult = null;
        if (isApiKeyValid) {
            int size = metadataScanList == null ? 0 : metadataScanList.size();
            if (size != 0) {
                metadataScanList.size();

                metadataScanList.size();
                scanResult = new ScanResult();

                ArrayList<AppInfo> appInfos_cache = new ArrayList<AppInfo>();

                ArrayList<ApkMetadata> metadataScanRemoveList = new ArrayList<ApkMetadata>();

                AppInfoStore db;
                for (ApkMetadata ms : metadataScanList) {
                    try {
                        // Looks up a verdict stored earlier for this metadata. Only a hit with
                        // score 0 or higher is used; a negative score counts as a miss and goes to
                        // the cloud.
                        db = (AppInfoStore) StoreProvider.get(context).store;
                        ai = db.findAppInfo(ms);
                        if (ai != null && ai.score >= 0) {
                            // The store keeps the cloud's verdict from before its EICAR check;
                            // the same local check runs on a hit, offline too.
                            checkEicar(ai);
                            appInfos_cache.add(ai);
                            metadataScanRemoveList.add(ms);
                            // Each stored hit is reported as progress straight away, before any
                            // network request.
                            sendMessage(3, ai);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                // Hits are removed after the loop rather than during it, because removing from an
                // ArrayList while iterating it with for-each throws
                // ConcurrentModificationException.
                if (!metadataScanRemoveList.isEmpty()) {
                    for (ApkMetadata ms : metadataScanRemoveList) {
                        metadataScanList.remove(ms);
                    }
                }

                if (!appInfos_cache.isEmpty()) {
                    scanResult.appInfoList = appInfos_cache;
                    scanResult.success = true;
                }

                appInfos_cache.size();
                metadataScanList.size();

                // When every APK was answered from the store, the result succeeds without a cloud
                // request.
                if (metadataScanList.size() == 0) {
                    scanResult.success = true;
                } else {
                    // Clears the flag, so only a cancel that arrives during the result loop below
                    // stops the cloud phase.
                    cancelled = false;

                    ScanResult queryResult = new ScanResult();

                    try {

                        // A missing base URL or region throws ErrorCodeException(1);
                        // handleException's default branch returns 1, and that is posted as the
                        // error.
                        if (baseUrl == null || region == null) {
                            throw new ErrorCodeException(1);
                        }

                        // The request body carries host fields from addHostInfo, the "pks" array
                        // of metadata, the "info" device object and, when present, "exif".
                        JSONArray mdarray = new JSONArray();

                        for (ApkMetadata metalist : metadataScanList) {
                            JSONObject msObj = metalist.toJson(context);
                            mdarray.put(msObj);
                        }

                        JSONObject query_obj = new JSONObject();
                        addHostInfo(query_obj);
                        query_obj.put("pks", mdarray);

                        query_obj.getString("pks");

                        addDeviceInfo(query_obj);

                        ScanRequester requester = new ScanRequester(context, connectTimeout, socketTimeout);
                        // The API version defaults to "5", which gives the path baseUrl +
                        // "v5/virus/scan".
                        String apiVersion = SdkPrefs.getString(context, "sdk_info_api_version", "5");
                        addExtraInfo(query_obj);
                        // A stored host_url replaces baseUrl on this client, and the replacement
                        // stays in effect for later calls.
                        baseUrl = SdkPrefs.getString(context, "host_url", baseUrl);

                        query_obj.toString();
                        List<AppInfo> appInfoList_query = requester.scan(baseUrl + "v" + apiVersion + "/virus/scan", query_obj.toString(), metadataScanList);

                        // An empty reply throws nothing; it becomes a failed result with error
                        // code 13.
                        if (!appInfoList_query.isEmpty()) {
                            appInfoList_query.size();
                            // Once exif has gone out in a request that got results,
                            // extra_info_sent makes addExtraInfo send only location fields from
                            // then on.
                            if (query_obj.has("exif")) {
                                SharedPreferences.Editor ed = context.getSharedPreferences("lorlebex_cloudscan_sdk_shared_pref", Context.MODE_PRIVATE).edit();
                                ed.putBoolean("extra_info_sent", true);
                                ed.commit();
                            }
                            List<AppInfo> appInfoListForReCloud = new ArrayList<AppInfo>();
                            boolean stopped = false;
                            // Each cloud verdict is checked for cancellation, queued for recheck
                            // when needRecheck is 1, run through checkEicar, and then reported as
                            // progress.
                            for (AppInfo ais : appInfoList_query) {
                                if (cancelled) {
                                    sendMessage(7, 0);
                                    stopped = true;
                                    break;
                                }

                                if (ais.needRecheck == 1) appInfoListForReCloud.add(ais);
                                checkEicar(ais);
                                sendMessage(3, ais);
                            }

                            // A cancel drops all cloud results. Only stored hits already in
                            // scanResult can still be returned.
                            if (stopped) {
                                queryResult = null;
                            } else {
                                if (appInfoListForReCloud.size() > 0) {
                                    CloudScanUtils.submitForRecheck(context, appInfoListForReCloud);
                                }

                                AppInfoStore db2 = (AppInfoStore) StoreProvider.get(context).store;
                                // Trigger that caps table_appinfo at 500 rows. After each insert
                                // over the limit, it deletes the lowest _id rows; with 503 rows,
                                // the three oldest are removed. It is dropped and created again
                                // after each successful query.
                                String deleteAppInfoTriggerSql = "CREATE TRIGGER if not exists delete_app_info AFTER INSERT ON table_appinfo WHEN (select count(*) from table_appinfo) > %1$s BEGIN DELETE FROM table_appinfo WHERE table_appinfo._id IN  (SELECT table_appinfo._id FROM table_appinfo ORDER BY table_appinfo._id limit (select count(*) -%1$s from table_appinfo )); END";
                                String deleteAppInfoTriggerSqlWithValue = String.format(deleteAppInfoTriggerSql, String.valueOf(500L));
                                db2.db.execSQL("DROP TRIGGER if exists delete_app_info");
                                db2.db.execSQL(deleteAppInfoTriggerSqlWithValue);

                                if (ApkCacheHolder.c == null) {
                                    ApkCacheHolder.c = new ApkCacheHolder(context);
                                }
                                ApkInfoCache apkCache1 = (ApkInfoCache) ApkCacheHolder.c.b;
                                // Opens the cache's writable database handle if it is not open
                                // yet.
                                if (apkCache1.mCacheWdb == null) {
                                    apkCache1.mCacheWdb = ((ApkInfoDbHelper) apkCache1.dbHelper).getWritableDatabase();
                                }
                                DatabaseUtils.queryNumEntries((SQLiteDatabase) apkCache1.mCacheWdb, "simplifiedapp");

                                queryResult.success = true;
                                queryResult.appInfoList = appInfoList_query;
                            }
                        } else {
                            queryResult.success = false;
                            queryResult.errorCode = 13;
                        }
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                        int msgId = handleException(e);
                        sendMessage(4, msgId);
                        queryResult.success = false;
                        queryResult.errorCode = msgId;
                    }

                    // merge the cloud results into the cached ones
                    if (queryResult != null && queryResult.appInfoList != null) {
                        queryResult.appInfoList.size();
                        if (scanResult.appInfoList != null) {
                            scanResult.appInfoList.addAll(queryResult.appInfoList);
                        } else {
                            scanResult = queryResult;
                        }
                        scanResult.success = true;
                    } else if (queryResult != null && scanResult.appInfoList == null) {
                        scanResult.errorCode = queryResult.errorCode;
                    }
                }
            }
        }

        // A result list is returned whenever one exists. A failed result with no list posts its
        // error code with code 4 and returns null.
        if (scanResult != null && scanResult.appInfoList != null) {
            scanResults.addAll(scanResult.appInfoList);
            scanResult.appInfoList.size();
            return scanResults;
        } else if (scanResult != null && !scanResult.success) {
            sendMessage(4, scanResult.errorCode);
            return null;
        }

        return scanResults;
    }

    /**
     * Builds a byte pattern from the stored string: the string is lowercased, each letter and
     * digit is shifted back two places with wraparound, and the result is uppercased. With this
     * shift, 'c' becomes 'a', 'a' becomes 'y' and '1' becomes '9', while other characters are
     * unchanged. The pattern is then searched for in the start of the APK.
     */
    public final void checkEicar(AppInfo ai) {
        String encoded = "z7q!r%@cr[6\\rbz76(r^)9ee)9}$gkect-uvcpfctf-cpvkxktwu-vguv-hkng!$j+j*";
        encoded = encoded.toLowerCase();
        StringBuffer sb = new StringBuffer();
        char[] chars = encoded.toCharArray();
        int j = encoded.length();
        for (int i = 0; i < j; i++) {
            char c = chars[i];
            // shift letters and digits back by two, wrapping around
            if (c >= 'a' && c <= 'z') {
                c -= 2;
                if (c < 'a') {
                    c += 26;
                }
            }

            if (c >= '0' && c <= '9') {
                c -= 2;
                if (c < '0') {
                    c += 10;
                }
            }

            sb.append(c);
        }

        String decoded = sb.toString();
        decoded = decoded.toUpperCase();
        byte[] patternBytes = decoded.getBytes();

        int bufferLen = 512 * 1024;
        byte[] buffer = new byte[bufferLen];
        int bytesRead = 0;

        // Scores above 7 are left unchanged, and the file is not read.
        if (ai.score > 7) return;

        if (ai.apkPath == null || ai.apkPath.isEmpty()) {
            return;
        }

        // The loop allows one read only, so just the first read() result is searched, which is at
        // most 512 KB. Buffer bytes after that read are still zero from allocation.
        int maxReadTimes = 1;
        int readTimes = 0;
        FileInputStream fi = null;
        try {
            fi = new FileInputStream(ai.apkPath);
            while ((bytesRead = fi.read(buffer)) != -1) {
                if (readTimes >= maxReadTimes) break;
                readTimes++;

                boolean hasPattern = Bytes.indexOf(buffer, patternBytes) > -1;

                if (hasPattern) {
                    // A match sets the score to 8 and the fixed virus name, which changes the
                    // AppInfo the caller holds.
                    ai.score = 8;
                    ai.virusName = "EICAR-Test-File (not a virus)";
                    break;
                }
            }

            fi.close();
        } catch (IOException e1) {
            e1.getMessage();
            return;
        }
    }

    /**
     * Writes to the cache only when the path has no cached entry and matches, ignoring case, a
     * path built from PackageManager in this run. Of the stored JSON keys, scanPackageList reads
     * back md5, packageName, versionName, appName, versionCode and certSha1.
     */
    public final void cacheAppInfo(ApkInfoCache apkCache, ApkMetadata via, HashMap<String, ApkData> APKPathAppInfoMap) {
        if (apkCache.getPkgInfo(via.apkPath) != null) {
            return;
        }

        String apkPath = via.apkPath;
        ApkData ai = null;

        for (Map.Entry<String, ApkData> entry : APKPathAppInfoMap.entrySet()) {

            String key = entry.getKey();
            if (key.equalsIgnoreCase(apkPath)) {
                Objects.toString(entry.getValue());
                ai = entry.getValue();
                break;
            }
        }

        if (ai != null) {
            ai.md5 = via.md5;

            JSONObject json = new JSONObject();
            try {
                json.put("isSystemAp", ai.isSystemApp);
                json.put("packageName", ai.packageName);
                json.put("appName", ai.appName);
                json.put("md5", ai.md5);
                json.put("versionCode", ai.versionCode);
                json.put("versionName", ai.versionName);
                json.put("apkPath", ai.apkPath);
                json.put("certSha1", ai.certSha1);
                json.toString();
            } catch (JSONException e) {
                Log.e("TL", new StringBuilder("toJSON JSONException: ").append(e.getMessage()).toString());
            }
            String pkgInfo = json.toString();
            // last_updated is the file's modification time in milliseconds. CONFLICT_REPLACE
            // replaces a conflicting row instead of failing the insert.
            String lastUpdated = Long.toString(new File(apkPath).lastModified());
            ContentValues values = new ContentValues();
            values.put("apk_path", apkPath);
            values.put("last_updated", lastUpdated);
            values.put("pkginfo", pkgInfo);
            try {
                ((SQLiteDatabase) apkCache.mCacheWdb).insertWithOnConflict("simplifiedapp", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (SQLiteDatabaseLockedException e) {
                Log.e("TL", new StringBuilder("insertSimplifiedApp SQLiteDatabaseLockedException: ").append(e.getMessage()).toString());
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Schedules a job only when available memory is over 1024 MB. Job id 1 needs an unmetered
     * network and charging, and repeats every 10,800,000 ms (3 hours). Scheduling the same id
     * again replaces the earlier job.
     */
    public static void scheduleJob(CloudScanClient client) {
        boolean hasEnoughdiskSpaceAndRAM = true;

        hasEnoughdiskSpaceAndRAM = getAvailableMemoryMb(client.context) > 1024L;

        if (hasEnoughdiskSpaceAndRAM) {
            JobInfo myJobInfo = null;
            ComponentName mServiceComponent = new ComponentName(client.context, TlJobService.class);
            myJobInfo =
                    new JobInfo.Builder(1,
                            mServiceComponent)
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
                            .setRequiresCharging(true)
                            .setPeriodic(10800000L)
                            .build();
            JobScheduler tm =
                    (JobScheduler) client.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            tm.schedule(myJobInfo);
        }
    }

    /**
     * availMem is in bytes and the result is truncated to whole megabytes; 1,610,612,736 bytes
     * gives 1536.
     */
    public static long getAvailableMemoryMb(Context mCtx) {
        ActivityManager am = (ActivityManager) mCtx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem / 1024 / 1024;
    }

    /**
     * Applies the same split-APK selection as scanPackageList but returns only the paths. Packages
     * that are missing or unreadable add nothing.
     */
    public static List<String> collectApkPaths(CloudScanClient client, List<String> pkgList) {
        PackageManager pm = client.context.getPackageManager();

        List<String> apkPathsList = new ArrayList<String>();

        for (String p : pkgList) {
            ArrayList<String> multiApkPathsArray = new ArrayList<String>();
            try {
                PackageInfo pi = pm.getPackageInfo(p, PackageManager.GET_SIGNATURES);

                try {
                    String apkPath = pi.applicationInfo.publicSourceDir;
                    File apkPathFile = new File(apkPath);
                    String dir = apkPathFile.getParent();
                    File file = new File(dir);
                    File[] files = file.listFiles();
                    String[] languages = client.context.getResources().getStringArray(R.array.languages);

                    if (files == null) {
                        if (apkPathFile.exists() && apkPath.endsWith(".apk")) {
                            multiApkPathsArray.add(apkPath);
                        }
                    } else {
                        for (final File aFile : files) {
                            if (!aFile.getName().endsWith(".apk")) {
                                continue;
                            }

                            //ignore dpi xhdpi... apk
                            if (aFile.getName().contains("dpi.apk")) {
                                continue;
                            }

                            boolean ignoreLanguageType = false;
                            for (String language : languages) {
                                if (aFile.getName().contains("." + language + ".apk")) {
                                    ignoreLanguageType = true;
                                    aFile.getName();
                                    break;
                                }
                            }
                            if (!ignoreLanguageType) {

                                multiApkPathsArray.add(dir + "/" + aFile.getName());
                            }
                        }
                    }

                    for (String path : multiApkPathsArray) {
                        apkPathsList.add(path);
                    }

                } catch (Exception e2) {
                    e2.getMessage();
                }

            } catch (PackageManager.NameNotFoundException e) {
                Log.e("TL", "Package Name Not Found: " + p + ", may not installed.");
            } catch (Exception e) {
                e.getMessage();
            }
        }

        return apkPathsList;
    }

    /**
     * Adds an "info" object with the locale lowercased ("en_US" becomes "en_us"), the model, the
     * OS release, the security patch on API 23 and later, and "di" when ScanConfig returns a
     * value. A JSONException inside is swallowed, so a partly filled object is still attached.
     */
    public final void addDeviceInfo(JSONObject query_obj) throws JSONException {
        JSONObject info_obj = new JSONObject();
        try {
            if (context != null) {
                Locale locale = context.getResources().getConfiguration().locale;
                Objects.toString(locale);
                if (locale == null) locale = Locale.US;
                String lc = locale.toString().toLowerCase();
                info_obj.put("lc", lc);
            }
            String mod = Build.MODEL;
            if (mod != null) info_obj.put("mod", mod);

            String os = Build.VERSION.RELEASE;
            if (os != null) info_obj.put("os", os);

            String pat = null;
            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                pat = Build.VERSION.SECURITY_PATCH;
                if (pat != null) info_obj.put("pat", pat);
            }

            if (ScanConfig.rotateCharacters() != null)
                info_obj.put("di", ScanConfig.rotateCharacters());
        } catch (JSONException e) {

        }
        query_obj.put("info", info_obj);
    }

    public final void addExtraInfo(JSONObject query_obj) throws JSONException {
        ArrayList<ExtraInfo> extra_info_app = new ArrayList<ExtraInfo>();
        // The preference is a comma-separated list of field names; an empty or missing value adds
        // nothing to the request.
        String extra_info_data = SdkPrefs.getString(context, "extra_info_field", "");

        if (TextUtils.isEmpty(extra_info_data)) {
            return;
        }

        String[] extraInfoDataList = extra_info_data.split(",");
        List<String> tmpList = new ArrayList<String>();
        // after the first upload only the location fields are sent again
        if (context.getSharedPreferences("lorlebex_cloudscan_sdk_shared_pref", Context.MODE_PRIVATE).getBoolean("extra_info_sent", false)) {
            for (String x : extraInfoDataList) {
                if (x.equals("longitude") || x.equals("latitude")) {
                    tmpList.add(x);
                }
            }

        } else {
            tmpList = Arrays.asList(extraInfoDataList);
        }
        ExtraInfo appExtra;
        for (String data : tmpList) {
            appExtra = null;
            // Only "device_id" produces a value. Other names, location included, add nothing, so
            // "device_id,longitude" sends nothing once extra_info_sent is set.
            switch (data) {
                case "device_id":
                    appExtra = new ExtraInfo();
                    appExtra.value = ScanConfig.rotateCharacters();
                    break;
                default:
                    break;
            }

            if (appExtra != null) {
                String value = appExtra.value;
                if (value == null || value.isEmpty()) {
                    continue;
                }
                extra_info_app.add(appExtra);
            }
        }
        JSONObject extra_info = null;
        // "exif" is added only when at least one entry has a non-empty value.
        if (extra_info_app.size() >= 1) {
            extra_info = new JSONObject();
            for (ExtraInfo my_ea : extra_info_app) {
                extra_info.put(my_ea.key, my_ea.value);
            }
            query_obj.put("exif", extra_info);
            query_obj.getString("exif");
        }

    }

    /**
     * Adds the fixed SDK version ("sv"), the host package name, the host certificate SHA-1 when
     * available, hostAppName, and the host version name and code, with the code sent as a string.
     * Each version field is left out if its lookup fails.
     */
    public final void addHostInfo(JSONObject query_obj) throws JSONException {
        query_obj.put("sv", "5.0.5.20230111");
        query_obj.put("hpn", context.getPackageName());

        String cert_sha1 = getCertSha1();

        if (cert_sha1 != null) {
            query_obj.put("hcs1", cert_sha1);
        }

        query_obj.put("ha", hostAppName);

        String hvn = null;

        try {
            hvn = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }

        if (hvn != null) {
            query_obj.put("hvn", hvn);
        }

        Integer hvc = null;

        try {
            hvc = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }

        if (hvc != null) {
            query_obj.put("hvc", hvc.toString());
        }
    }

    /**
     * Parses the host's first signature as an X.509 certificate and returns the hex SHA-1 of its
     * encoded form. It returns null when there are no signatures or when any step throws.
     */
    public final String getCertSha1() {
        String cert_sha1 = null;

        try {
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

            if (info.signatures.length > 0) {

                byte[] signatures = info.signatures[0].toByteArray();
                InputStream input = new ByteArrayInputStream(signatures);

                X509Certificate c = (X509Certificate) cf.generateCertificate(input);
                AppCertificate cert = new AppCertificate();
                cert.issuer = c.getIssuerDN().toString();
                cert.notBefore = c.getNotBefore().getTime() / 1000;
                cert.notAfter = c.getNotAfter().getTime() / 1000;
                cert.serialNumber = c.getSerialNumber().toString(16);

                MessageDigest sha1 = MessageDigest.getInstance("SHA1");

                sha1.update(c.getEncoded());

                byte[] digest = sha1.digest();
                input.close();
                cert_sha1 = CloudScanUtils.toHex(digest);
            }

        } catch (Exception e) {
        }

        return cert_sha1;
    }

    /**
     * Splits APKs at 100 MB (104,857,600 bytes), so a file of exactly that size counts as small.
     * It runs queryCloud on the small group and then the big group on the same pool, and
     * concatenates the results in that order. A null batch result adds nothing, and the second
     * batch still runs.
     */
    public final List<AppInfo> scanBySize(ExecutorService pool, List<ApkData> nonScannedPkg, ApkInfoCache apkCache, HashMap<String, ApkData> APKPathAppInfoMap) {
        ArrayList<AppInfo> resultLstForSmallApps = new ArrayList<AppInfo>();
        ArrayList<AppInfo> resultLstForBigApps = new ArrayList<AppInfo>();
        ArrayList<AppInfo> resultLstTotal = new ArrayList<AppInfo>();

        List<ApkData> pkgNameLstForSmallApps = new ArrayList<ApkData>();
        List<ApkData> pkgNameLstForBigApps = new ArrayList<ApkData>();

        for (ApkData item : nonScannedPkg) {
            if ((new File(item.apkPath)).length() <= 100 * 1024 * 1024) {
                pkgNameLstForSmallApps.add(item);
            } else {
                pkgNameLstForBigApps.add(item);
            }
        }

        pkgNameLstForSmallApps.size();
        System.currentTimeMillis();
        resultLstForSmallApps = queryCloud(pool, pkgNameLstForSmallApps, apkCache, APKPathAppInfoMap);

        if (resultLstForSmallApps != null && resultLstForSmallApps.size() > 0) {
            resultLstTotal.addAll(resultLstForSmallApps);
        }

        System.currentTimeMillis();

        pkgNameLstForBigApps.size();
        resultLstForBigApps = queryCloud(pool, pkgNameLstForBigApps, apkCache, APKPathAppInfoMap);

        if (resultLstForBigApps != null && resultLstForBigApps.size() > 0) {
            resultLstTotal.addAll(resultLstForBigApps);
        }
        System.currentTimeMillis();

        return resultLstTotal;
    }


}
