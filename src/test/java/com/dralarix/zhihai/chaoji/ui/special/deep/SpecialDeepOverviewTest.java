/*
 * Tests the deep-scan overview. Files are written under one account folder, the scan runs on the
 * test thread through RunnableDispatcher into the DeepScanCache singleton, and SpecialDeepActivity
 * is built afterwards to show the result. With files, the list has a title, previews and an open
 * row for each category, plus the total size; when the scan finds nothing, the page toasts and
 * closes. setUp resets the cache singleton, the file table and the chat app's data folder so each
 * test scans only its own files.
 */
package com.dralarix.zhihai.chaoji.ui.special.deep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.special.clean.DeepCleanActivity;
import com.dralarix.zhihai.chaoji.ui.special.voice.WechatVoiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.db.AppDaoManager;
import app.ui.adapter.RunnableDispatcher;
import app.ui.binding.SpecialDeepBinding;
import specialclean.CleanConfig;
import util.ViewFinder;

/** The WeChat overview after the deep scan: four categories of previews, or "very clean". */
@RunWith(RobolectricTestRunner.class)
public class SpecialDeepOverviewTest {
    private Application app;
    private File account;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // The WeChat config keeps the storage root of the JVM's first test: scan under that root.
        File root = new File(CleanConfig.rootPath);
        // External storage is pointed at that same root so the written files and the scan agree.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // Removes the data folder left from earlier tests before anything new is written.
        delete(new File(root, "Android/data/com.tencent.mm"));
        account = new File(root, "Android/data/com.tencent.mm/MicroMsg/0123456789abcdef0123456789abcdef");
        DeepScanCache.instance = null;
        AppDaoManager.getInstance().getDatabase(app).fileDao().clear();
    }

    /**
     * Deletes a folder tree depth first; listFiles returns null for a plain file or a missing
     * path, which ends the recursion.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    /**
     * Writes zero bytes under the account folder and returns the byte count so the test can sum
     * the expected total.
     */
    private long write(String path, int bytes) throws Exception {
        File f = new File(account, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return bytes;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Scans as Home's startup chain does, then opens the overview. */
    private SpecialDeepActivity scanAndOpen() {
        // Calling run directly does the scan on the test thread, so the cache is full before the
        // activity reads it.
        new RunnableDispatcher(DeepScanCache.getInstance(app), app, 9).run();
        return Robolectric.buildActivity(SpecialDeepActivity.class).setup().get();
    }

    /**
     * Lays the list out in a tall box so the row at the position exists, clicks its open button,
     * and returns the class of the started activity.
     */
    private String clickOpen(SpecialDeepActivity activity, int position) {
        RecyclerView list = ((SpecialDeepBinding) activity.binding).recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        View row = list.getLayoutManager().findViewByPosition(position);
        row.findViewById(R.id.deep_bottom_btn_des).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void overviewShowsCategoriesAndOpensThem() throws Exception {
        long total = 0;
        // Six images of 100 to 105 bytes plus a 2000-byte video give a total of 615 + 2000 = 2615
        // bytes.
        for (int i = 0; i < 6; i++) total += write("image2/ab/p" + i + ".jpg", 100 + i);
        total += write("video/v.mp4", 2000);
        SpecialDeepActivity activity = scanAndOpen();
        SpecialDeepBinding b = (SpecialDeepBinding) activity.binding;
        // The four categories have seven rows each, so the list ends at 28 rows.
        waitFor(() -> activity.adapter.getData().size() == 28);

        // image, video, voice, audio: a title, five previews and the "open" row each
        assertEquals(View.GONE, b.progressBar.getVisibility());
        assertEquals(ViewFinder.formatSize(total), b.allSize.getText().toString());
        TitleNode images = (TitleNode) activity.adapter.getData().get(0);
        assertEquals(0, images.category);
        PreviewNode fifth = (PreviewNode) images.children.get(4);
        assertTrue(fifth.isLast);
        // The fifth preview is marked last and carries the full count, 6, one more than the
        // previews shown.
        assertEquals(6, fifth.totalCount);
        // Index 7 is the video title, right after image rows 0 to 6.
        TitleNode videos = (TitleNode) activity.adapter.getData().get(7);
        assertEquals(2000, videos.totalSize);
        // The video category has a single file, so its second preview is a placeholder.
        assertTrue(((PreviewNode) videos.children.get(1)).isPlaceholder);

        assertEquals(DeepCleanActivity.class.getName(), clickOpen(activity, 6));
        // Position 6 is the image open row and position 20 is the voice open row, since the voice
        // rows are 14 to 20.
        assertEquals(WechatVoiceActivity.class.getName(), clickOpen(activity, 20));
    }

    @Test
    public void scanFindingNothingSaysVeryCleanAndCloses() throws Exception {
        // An empty "image2" folder gives the scan nothing to count.
        new File(account, "image2").mkdirs();
        SpecialDeepActivity activity = scanAndOpen();
        waitFor(activity::isFinishing);
        assertEquals("微信非常干净，无需清理", ShadowToast.getTextOfLatestToast());
    }
}
