/*
 * Runs the junk scan the way the app starts it, then drives the junk-clean screen against files
 * written to emulated storage. setUp grants storage permissions, removes the active network,
 * mounts storage and resets the process-wide scan manager, path cache and junk table, so that no
 * test sees another test's rows. runStartupScan starts the host check on a thread, which goes
 * through CleanSdkInitCallback to the manager and fills the junk database. The activity built
 * afterwards shows those rows through its presenter's groups. The tests check group sizes and
 * titles, expanding a group, cleaning only checked items, the empty view, and that a refused
 * online check starts no scan.
 */
package com.dralarix.zhihai.chaoji.ui.junk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.cloud.cleanjunksdk.tools.Region;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.resultpage.AllResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import app.allatix.AllaTix;
import app.clean.CleanSdkInitCallback;
import app.clean.PackageAddedReceiver;
import app.db.AppDaoManager;
import clean.cache.HostChecker;
import clean.cache.LorlebexClient;
import databinding.JunkCleanBinding;
import junk.JunkActivityBinding;
import junk.JunkCleanPresenter;
import junk.JunkGroup;
import junk.JunkItem;
import junk.cache.JunkPathCache;
import util.ViewFinder;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanScreenTest {
    private Application app;
    private File root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No network: the clean SDK's own rule lets the scan go on without the server check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        // Process-wide state of earlier tests in this JVM.
        JunkScanManager.instance = null;
        // A fresh path cache and an emptied junk table keep earlier paths and rows out of what
        // rowCount and the screen read.
        JunkPathCache.instance = new JunkPathCache();
        AppDaoManager.getInstance().getDatabase(app).dao().deleteAll();
    }

    /**
     * Writes the given number of zero bytes, so the file length equals bytes exactly, e.g. 1000
     * for app.log.
     */
    private static File write(File f, int bytes) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    /** A real (resource-only) APK: the one this build packs for the app. */
    private File writeApk(File f) throws Exception {
        // The build's test_config.properties names the resource APK packed for the app; copying it
        // gives the scan a real package file whose length the size assertion reads back.
        Properties config = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        f.getParentFile().mkdirs();
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), f.toPath());
        return f;
    }

    /**
     * Unlike a silent timeout, this loop fails the test with "timed out" after 30 s; each pass
     * runs queued main-looper tasks so callbacks posted there can complete.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The startup scan as the home screen starts it: host check, SDK init, then all scan types. */
    private JunkScanManager runStartupScan(int expectedRows) throws Exception {
        JunkScanManager manager = JunkScanManager.getInstance(app);
        PackageAddedReceiver.appContext = app;
        LorlebexClient client = new LorlebexClient(app, Region.CHN);
        // The host check reports to this listener; the wait below treats a non-null junkScanner as
        // the sign that SDK init reached the manager.
        client.listener = new CleanSdkInitCallback(app, new JunkActivityBinding(manager, null));
        new Thread(new HostChecker(client)).start();
        // The scan counts as done when the scanner exists, finished is set and at least
        // expectedRows rows are stored; an expectedRows of 0 only waits for finished.
        waitFor(() -> manager.junkScanner != null && manager.finished
                && rowCount(manager) >= expectedRows);
        return manager;
    }

    /**
     * Sums the stored rows over mother indexes 0 to 4, matching the five groups the screen shows.
     */
    private static int rowCount(JunkScanManager manager) {
        int n = 0;
        for (int i = 0; i < 5; i++) {
            n += manager.database.dao().getByMotherIndex(i).size();
        }
        return n;
    }

    /**
     * Exact 1080×20000 measure specs lay out every row of these short lists, so a view holder
     * exists for any position asked for.
     */
    private static View row(JunkCleanActivity activity, int position) {
        RecyclerView recycler = ((JunkCleanBinding) activity.binding).junkCleanRecycler;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the node's index in the adapter's flattened data, or -1 when the node is not shown,
     * e.g. a child of a closed group.
     */
    private static int position(JunkCleanActivity activity, Object node) {
        List<BaseNode> data = activity.adapter.getData();
        return data.indexOf(node);
    }

    @Test
    public void scanShowsJunkInGroupsWithSizes() throws Exception {
        write(new File(root, "logs/app.log"), 1000);
        write(new File(root, "temp/cache.tmp"), 3000);
        File apk = writeApk(new File(root, "Download/sample.apk"));
        write(new File(root, "SampleGame/ad_cache/banner.dat"), 2048);
        write(new File(root, "SampleGame/ad_cache/img/splash.dat"), 1024);
        write(new File(root, "notes/readme.txt"), 500);

        // At least four rows are awaited before the screen opens; readme.txt is expected in no
        // group.
        runStartupScan(4);
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Group indexes line up with the mother indexes in the database: 1 logs, 2 ads, 3 temp
        // files, 4 APKs.
        List<JunkGroup> groups = ((JunkCleanPresenter) activity.presenter).groups;
        assertEquals(5, groups.size());
        assertEquals(1000, groups.get(1).size);
        assertEquals("app.log", groups.get(1).children.get(0).title);
        // The ad group folds both files under SampleGame/ad_cache into one item: 2048 + 1024 =
        // 3072 bytes.
        assertEquals(3072, groups.get(2).size);
        assertEquals(1, groups.get(2).children.size());
        assertEquals("Sample Game ads", groups.get(2).children.get(0).title);
        assertEquals(3000, groups.get(3).size);
        assertEquals(apk.length(), groups.get(4).size);
        assertEquals("sample.apk", groups.get(4).children.get(0).title);
        // The header total sums the four non-empty groups and is formatted with
        // ViewFinder.formatSize.
        long total = 1000 + 3072 + 3000 + apk.length();
        JunkCleanBinding binding = (JunkCleanBinding) activity.binding;
        assertEquals(ViewFinder.formatSize(total), binding.spCleanAllSize.getText().toString());
        assertEquals(View.GONE, binding.junkCleanEmpty.getVisibility());

        // Tapping a group row opens it: its item rows follow it.
        int logGroup = position(activity, groups.get(1));
        row(activity, logGroup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Expanding a group inserts its children directly after it, so its first item sits at
        // logGroup + 1.
        assertEquals(groups.get(1).children.get(0), activity.adapter.getItem(logGroup + 1));
    }

    @Test
    public void cleanRemovesCheckedFilesOnly() throws Exception {
        File log = write(new File(root, "logs/app.log"), 1000);
        File keep = write(new File(root, "logs/keep.log"), 700);
        File tmp = write(new File(root, "temp/cache.tmp"), 3000);
        File ad = write(new File(root, "SampleGame/ad_cache/banner.dat"), 2048);

        runStartupScan(4);
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<JunkGroup> groups = ((JunkCleanPresenter) activity.presenter).groups;

        // Open the log group and uncheck keep.log.
        int logGroup = position(activity, groups.get(1));
        row(activity, logGroup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // keep.log is found by title because the order of the children is not fixed.
        JunkItem keepItem = null;
        for (JunkItem item : groups.get(1).children) {
            if (item.title.equals("keep.log")) {
                keepItem = item;
            }
        }
        // keepItem has an adapter position only once its group is open; tapping its select icon
        // clears its checked flag.
        row(activity, position(activity, keepItem)).findViewById(R.id.junk_item_select_ic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(keepItem.checked);

        ((JunkCleanBinding) activity.binding).junkCleanBtn.performClick();
        // The results are checked after a single main-looper idle, with no polling.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(log.exists());
        assertFalse(tmp.exists());
        assertFalse(ad.exists());
        assertTrue(keep.exists());
        // Only the unchecked keep.log is left, in both the database and the log group, while the
        // temp group is emptied.
        List<AllaTix> left = AppDaoManager.getInstance().getDatabase(app).dao().getByMotherIndex(1);
        assertEquals(1, left.size());
        assertEquals(keep.getAbsolutePath(), left.get(0).path);
        assertEquals(0, AppDaoManager.getInstance().getDatabase(app).dao().getByMotherIndex(3).size());
        assertEquals(1, groups.get(1).children.size());
        assertTrue(groups.get(3).children.isEmpty());
        // The result screen gets the cleaned size in the "des" extra: 1000 + 3000 + 2048 = 6048
        // bytes, formatted; keep.log's 700 bytes are not counted.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ViewFinder.formatSize(1000 + 3000 + 2048), next.getStringExtra("des"));
    }

    @Test
    public void noJunkShowsEmptyView() throws Exception {
        write(new File(root, "notes/readme.txt"), 500);

        // With no junk on disk, an expectedRows of 0 ends the wait as soon as the scan finishes.
        JunkScanManager manager = runStartupScan(0);
        assertEquals(0, manager.database.dao().getTotalSize());
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        JunkCleanBinding binding = (JunkCleanBinding) activity.binding;
        // The empty view takes the list's place and the clean button is hidden.
        assertEquals(View.VISIBLE, binding.junkCleanEmpty.getVisibility());
        assertEquals(View.GONE, binding.junkCleanBtn.getVisibility());
    }

    @Test
    public void onlineRefusedLicenceCheckStartsNoScan() throws Exception {
        write(new File(root, "logs/app.log"), 1000);
        // A connected Wi-Fi network makes the SDK run the online check it skips when offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // The licence host refuses: a loopback port nothing listens on.
        int port;
        // Port 0 lets the system choose a free port; the try block closes the socket before the
        // client connects to it.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        JunkScanManager manager = JunkScanManager.getInstance(app);
        LorlebexClient client = new LorlebexClient(app, Region.CHN);
        // baseUrl points the client at that closed port instead of its usual host.
        client.baseUrl = "http://127.0.0.1:" + port + "/";
        client.listener = new CleanSdkInitCallback(app, new JunkActivityBinding(manager, null));
        // run() is called on this thread, so the refused check has finished before the asserts;
        // the idle then runs anything it posted.
        new HostChecker(client).run();
        shadowOf(Looper.getMainLooper()).idle();

        // No scanner reached the manager and no rows were written.
        assertNull(manager.junkScanner);
        assertEquals(0, rowCount(manager));
    }
}
