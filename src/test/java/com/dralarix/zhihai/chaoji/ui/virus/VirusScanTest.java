package com.dralarix.zhihai.chaoji.ui.virus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dralarix.zhihai.chaoji.ui.main.HomeFragment;
import com.dralarix.zhihai.chaoji.ui.main.MainActivity;
import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.server.KeyCheckServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import a1.StoreProvider;
import analytics.AnalyticsConstants;
import app.ui.binding.FragmentHomepage2Binding;
import app.virusscan.VirusScanner;
import databinding.ActivityVirusBinding;
import s9.ScanItem;
import w9.SdkPrefs;
import x9.AppInfoStore;

@RunWith(RobolectricTestRunner.class)
public class VirusScanTest {
    // the standard anti-virus test string, in two parts
    private static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";
    private Application app;
    private KeyCheckServer server;
    private File eicarApk, cleanApk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new KeyCheckServer();
        eicarApk = install("com.test.eicar", "Eicar App", "PK\u0003\u0004 header " + EICAR + " tail");
        cleanApk = install("com.test.clean", "Clean App", "PK\u0003\u0004 plain content");
        VirusScanner.ScannerHolder.instance.initScanner(app);
        SdkPrefs.putString(app, "host_url", server.url());
        ((AppInfoStore) StoreProvider.get(app).store).resetCache();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.availMem = 2048L * 1024 * 1024;
        ShadowActivityManager sam = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        sam.setMemoryInfo(mi);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private File install(String pkg, String label, String content) throws Exception {
        File apk = new File(app.getCacheDir(), pkg + "/base.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(content.getBytes("ISO-8859-1"));
        }
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = "1.0";
        pi.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.sourceDir = pi.applicationInfo.publicSourceDir = apk.getPath();
        pi.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(pi);
        return apk;
    }

    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Verdicts already in the SDK's cache, keyed by the APK's md5. */
    private void cacheVerdict(File apk, String pkg, int score) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        try (FileInputStream in = new FileInputStream(apk)) {
            md.update(in.readAllBytes());
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) sb.append(String.format("%02x", b & 0xff));
        AppInfo info = new AppInfo();
        info.md5 = sb.toString();
        info.apkPath = apk.getPath();
        info.packageName = pkg;
        info.score = score;
        ((AppInfoStore) StoreProvider.get(app).store).save(info);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The launcher: Home's virus card (authority 2, storage granted) opens the scan screen. */
    private VirusActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).grantPermissions(AnalyticsConstants.storagePermissions);
        ((FragmentHomepage2Binding) ((HomeFragment) main.fragments.get(0)).binding).virusLayout.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VirusActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VirusActivity.class, intent).setup().get();
    }

    /** An offline scan from the launcher, answered from the SDK's verdict cache. */
    private VirusActivity scanFromCache(int eicarScore) throws Exception {
        offline();
        cacheVerdict(eicarApk, "com.test.eicar", eicarScore);
        cacheVerdict(cleanApk, "com.test.clean", 0);
        VirusActivity activity = openFromHome();
        final ActivityVirusBinding b = (ActivityVirusBinding) activity.binding;
        waitFor(() -> b.btCommit.getVisibility() == android.view.View.VISIBLE);
        return activity;
    }

    @Test
    public void scanListsInstalledAppsAndAdvancesToTheResult() throws Exception {
        final VirusActivity activity = scanFromCache(9);
        final ActivityVirusBinding b = (ActivityVirusBinding) activity.binding;
        final VirusScanModel model = (VirusScanModel) activity.presenter;

        assertEquals(2, model.scanItems.size());
        assertEquals("Eicar App", ((ScanItem) model.scanItems.get(0)).label);
        assertEquals("Clean App", ((ScanItem) model.scanItems.get(1)).label);
        assertEquals(2, activity.currentIndex);
        assertEquals(100, b.progressBar.getProgress());
        assertEquals(1, model.threatCount);
        assertEquals(1, model.cleanCount);
        assertEquals(activity.getString(com.dralarix.zhihai.chaoji.R.string.virus_result_threat, 1), b.tvTopDes.getText().toString());

        // commit with a threat: clean animation, then the result screen
        b.btCommit.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(VirusResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedKeyShowsTheRefusedResult() throws Exception {
        VirusActivity activity = openFromHome();
        final ActivityVirusBinding b = (ActivityVirusBinding) activity.binding;
        waitFor(() -> b.btCommit.getVisibility() == android.view.View.VISIBLE);

        assertTrue(server.requests.contains("POST /verify"));
        // with no host_url set, the key check and scan go to the scanner region's host, over TLS
        assertTrue(VirusScanner.ScannerHolder.instance.cloudScanner.baseUrl.startsWith("https://"));
        assertTrue(b.tvTopDes.getText().toString(), b.tvTopDes.getText().toString().contains("INVALID_KEY"));
        assertEquals(0, ((VirusScanModel) activity.presenter).threatCount);

        // commit with no threat: back, no clean animation or result screen
        b.btCommit.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineScanSkipsTheKeyCheckAndEndsInTheCloudError() throws Exception {
        offline();
        VirusActivity activity = Robolectric.buildActivity(VirusActivity.class).setup().get();
        final ActivityVirusBinding b = (ActivityVirusBinding) activity.binding;
        waitFor(() -> b.btCommit.getVisibility() == android.view.View.VISIBLE);

        assertTrue(server.requests.toString(), server.requests.stream().noneMatch(r -> r.contains("/verify")));
        assertNotNull(((VirusScanModel) activity.presenter).errorText);
    }

    @Test
    public void offlineLocalCheckReportsTheEicarApkAsAThreat() throws Exception {
        // an earlier cloud scan's verdicts: both clean
        VirusScanModel model = (VirusScanModel) scanFromCache(0).presenter;

        assertTrue(server.requests.toString(), server.requests.isEmpty());
        assertEquals(1, model.threatCount);
        assertEquals(1, model.safeCount);
        ScanItem threat = (ScanItem) model.threatItems.get(0);
        assertEquals("EICAR-Test-File (not a virus)", threat.type);
        assertEquals(eicarApk.getPath(), threat.path);
    }

    @Test
    public void finishedScanSchedulesThePeriodicJob() throws Exception {
        scanFromCache(0);
        final JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        waitFor(() -> shadowOf(scheduler).getPendingJob(1) != null);

        JobInfo job = shadowOf(scheduler).getPendingJob(1);
        assertEquals("com.lorlebex.sdk.job.TlJobService", job.getService().getClassName());
        assertTrue(job.isPeriodic());
        assertEquals(10800000L, job.getIntervalMillis());
        assertTrue(job.isRequireCharging());
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, job.getNetworkType());
    }

    @Test
    public void scanWithoutMoreThan1GbFreeMemorySchedulesNoJob() throws Exception {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.availMem = 1024L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        scanFromCache(0);

        assertTrue(((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().isEmpty());
    }
}
