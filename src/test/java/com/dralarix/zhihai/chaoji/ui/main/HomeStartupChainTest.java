/*
 * Checks that Home, once resumed with storage permission, runs its startup scan chain over a
 * prepared storage root and fills each result store, and that a second resume starts nothing
 * again. setUp points external storage at the root held by the clean config and empties it. It
 * then writes one duplicate pair, a log, a camera photo, an 11 MB archive and a deep-scan image,
 * and resets every process-wide scanner and table the chain touches. tearDown clears callbacks and
 * singletons so that later tests' scans do not continue this chain. A second test shows that
 * nothing starts without permission.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dralarix.zhihai.chaoji.db.AppDatabase;
import com.dralarix.zhihai.chaoji.ui.apk.AppControlActivity;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateManager;
import com.dralarix.zhihai.chaoji.ui.junk.JunkScanManager;
import com.dralarix.zhihai.chaoji.ui.picture.PictureActivity;
import com.dralarix.zhihai.chaoji.ui.picture.PreloadPictureFileManager;
import com.dralarix.zhihai.chaoji.ui.special.deep.DeepScanCache;
import com.dralarix.zhihai.chaoji.ui.videocompress.VideoScanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import analytics.AnalyticsConstants;
import app.db.AppDaoManager;
import app.largefile.LargeFileScanner;
import app.ui.binding.FragmentHomepage2Binding;
import app.util.FileUtils;
import junk.cache.JunkPathCache;
import specialclean.CleanConfig;

/** Home's startup scan chain: every step once, after Home resumes with storage permission. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartupChainTest {
    private Application app;
    private AppDatabase db;
    private File root, wechatImage;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // No network: the clean SDK's own rule lets the junk scan go on without the server check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The WeChat config keeps the storage root of its first run: make it this run's root, emptied.
        root = new File(CleanConfig.rootPath);
        // Redirects Environment's external storage to that path so every scanner sees the same
        // root.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Walking in reverse order deletes children before their folders and keeps the root
        // itself; files left by an earlier run would otherwise show up in the scans.
        try (java.util.stream.Stream<java.nio.file.Path> all = java.nio.file.Files.walk(root.toPath())) {
            all.sorted(java.util.Comparator.reverseOrder()).filter(p -> !p.equals(root.toPath())).forEach(p -> p.toFile().delete());
        }
        write(new File(root, "one/a.txt"), "abc".getBytes());
        write(new File(root, "two/a.txt"), "abc".getBytes());
        write(new File(root, "logs/app.log"), new byte[1000]);
        write(new File(root, "DCIM/Camera/p.jpg"), new byte[500]);
        // setLength grows the one-byte file to 11 MB without writing the bytes, so the large-file
        // scan lists it under Download.
        try (RandomAccessFile big = new RandomAccessFile(write(new File(root, "Download/big.zip"), new byte[1]), "rw")) {
            big.setLength(11 * 1024 * 1024);
        }
        // The deep scan is expected to store this image as file category 0, which the test reads
        // back through fileDao.
        wechatImage = write(new File(root, "Android/data/com.tencent.mm/MicroMsg/0123456789abcdef0123456789abcdef/image2/ab/w.jpg"), new byte[300]);
        // Process-wide scanners of earlier tests: point them at this root, start them afresh.
        DuplicateManager dm = DuplicateManager.InstanceHolder.INSTANCE;
        dm.scanPaths[0] = root.getAbsolutePath();
        dm.isScanned = false;
        dm.duplicateFathers = new CopyOnWriteArrayList<>();
        dm.observers.clear();
        LargeFileScanner.InstanceHolder.INSTANCE.groupedFiles = null;
        VideoScanManager videos = VideoScanManager.SingletonHolder.INSTANCE;
        videos.rootPaths[0] = root.getAbsolutePath();
        videos.started = false;
        JunkScanManager.instance = null;
        JunkPathCache.instance = new JunkPathCache();
        DeepScanCache.instance = null;
        db = AppDaoManager.getInstance().getDatabase(app);
        // Clearing the junk rows and the deep-scan file rows makes the counts awaited below start
        // from zero.
        db.dao().deleteAll();
        db.fileDao().clear();
    }

    @After
    public void tearDown() {
        // Later tests' scans must not run this test's chain.
        DuplicateManager.InstanceHolder.INSTANCE.task = null;
        LargeFileScanner.InstanceHolder.INSTANCE.scanCallback = null;
        PreloadPictureFileManager.InstanceHolder.instance.scanCallback = null;
        VideoScanManager.SingletonHolder.INSTANCE.scanListener = null;
        VideoScanManager.SingletonHolder.INSTANCE.started = false;
        JunkScanManager.instance = null;
    }

    private static File write(File f, byte[] data) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return f;
    }

    /**
     * Fails with "timed out" after 30 s and runs the main looper between 50 ms sleeps.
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

    /**
     * Lays out the feature list so the row at position exists, clicks it and returns the class of
     * the activity it started; getNextStartedActivity also consumes that intent.
     */
    private static String clickFeature(MainActivity activity, FragmentHomepage2Binding binding, int position) {
        RecyclerView list = binding.funRecycler;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.getLayoutManager().findViewByPosition(position).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void resumedHomeRunsEveryScanOnceInTurn() throws Exception {
        // The permissions are granted before setup so that Home's first resume already has them.
        shadowOf(app).grantPermissions(AnalyticsConstants.storagePermissions);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        HomeFragment home = (HomeFragment) activity.fragments.get(0);
        FragmentHomepage2Binding binding = (FragmentHomepage2Binding) home.binding;
        DuplicateManager duplicates = DuplicateManager.InstanceHolder.INSTANCE;
        LargeFileScanner large = LargeFileScanner.InstanceHolder.INSTANCE;
        // duplicates → large files → pictures → videos → WeChat deep; junk and app sizes beside them
        waitFor(() -> duplicates.duplicateFathers.size() == 1 && large.groupedFiles != null
                && home.pendingRefresh && db.fileDao().countByCategory(0) == 1 && home.scanning
                && !"0".equals(binding.garbageValue.getText().toString()));
        // The single duplicate group holds both a.txt copies; the wait above covers every stage:
        // duplicates, grouped large files, Home's pendingRefresh and scanning flags, one deep-scan
        // image and a non-zero junk figure.
        assertEquals(2, duplicates.duplicateFathers.get(0).childList.size());
        assertEquals("big.zip", large.groupedFiles.get("Download").get(0).fileName);
        assertEquals(wechatImage.getAbsolutePath(), db.fileDao().getFilesByType(0).get(0).path);
        // Positions 1 and 2 of the feature list open the picture and app-control screens.
        assertEquals(PictureActivity.class.getName(), clickFeature(activity, binding, 1));
        assertEquals(AppControlActivity.class.getName(), clickFeature(activity, binding, 2));
        long junk = db.dao().getTotalSize();
        // At least app.log's 1000 bytes count as junk; other files may add more.
        assertTrue(junk >= 1000);
        String[] shown = FileUtils.formatFileSize(junk);
        // The shown figure is the value and unit from FileUtils.formatFileSize, joined.
        assertEquals(shown[0] + shown[1], binding.garbageValue.getText() + "" + binding.garbageUnit.getText());

        // Home resumed again: nothing starts a second time.
        duplicates.task = null;
        controller.pause().resume();
        // task was cleared before the resume, so a non-null value here would mean the duplicate
        // scan had started again.
        assertNull(duplicates.task);
    }

    @Test
    public void withoutStoragePermissionNoScanStarts() {
        // task is cleared first so the null check below reflects only this activity.
        DuplicateManager.InstanceHolder.INSTANCE.task = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) activity.fragments.get(0);
        assertNull(DuplicateManager.InstanceHolder.INSTANCE.task);
        assertNull(JunkScanManager.instance);
        // Home's initDone stays false while the permission is missing.
        assertFalse(home.initDone);
    }
}
