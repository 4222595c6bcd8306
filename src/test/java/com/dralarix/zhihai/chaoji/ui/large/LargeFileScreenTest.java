/*
 * Checks the large-file screen: scan results grouped into tabs, opening a file of each kind, and
 * deleting with confirm or cancel. setUp writes sparse files of fixed sizes around the 10 MB mark
 * and gives every media source a 5 s duration. It then runs the shared ScanManager so that
 * LargeFileScanner fills groupedFiles before any activity exists. open builds the activity and
 * waits until every tab fragment has a live view; page and row then reach a tab's fragment and a
 * bound row. The tests click rows and buttons, then check the started intents, the dialog text and
 * the files left on disk.
 */
package com.dralarix.zhihai.chaoji.ui.large;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.largefile.FileScanListener;
import app.largefile.LargeFileFragment;
import app.largefile.LargeFileScanner;
import app.scan.ScanManager;
import app.ui.binding.FragmentParentLargeFileBinding;

/** Large files: scan, one tab per group, open each kind, delete after confirm, cancel. */
@RunWith(RobolectricTestRunner.class)
public class LargeFileScreenTest {
    /**
     * 1 MB is 1,048,576 bytes, so 10 * MB - 1 is one byte under tool.apk's size.
     */
    private static final long MB = 1024 * 1024;
    private File photo, video, apk, small, qq;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the platform decoder: every video lasts 5 s
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        File root = Environment.getExternalStorageDirectory();
        photo = sized(new File(root, "DCIM/big.jpg"), 11 * MB);
        video = sized(new File(root, "Movies/clip.mp4"), 12 * MB);
        apk = sized(new File(root, "Download/tool.apk"), 10 * MB);
        // small.mp4 is one byte under 10 MB and is expected in no tab, while tool.apk at exactly
        // 10 MB is listed.
        small = sized(new File(root, "Download/small.mp4"), 10 * MB - 1);
        qq = sized(new File(root, "Android/data/com.tencent.mobileqq/cache.bin"), 20 * MB);
        LargeFileScanner scanner = LargeFileScanner.InstanceHolder.INSTANCE;
        // Clearing groupedFiles first lets the wait below tell when this scan's result has been
        // stored.
        scanner.groupedFiles = null;
        // Scans only the emulated storage root; FileScanListener hands the results to the scanner.
        ScanManager.SingletonHolder.INSTANCE.startScan(new String[]{root.getAbsolutePath()}, null, true,
                new FileScanListener(scanner, null));
        waitFor(() -> scanner.groupedFiles != null);
    }

    /**
     * setLength gives the file its exact length without writing the bytes, so even the 20 MB file
     * is quick to make.
     */
    private static File sized(File f, long length) throws Exception {
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(length);
        }
        return f;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, 10_000);
    }

    /**
     * Each pass advances the main looper's clock by 20 ms as well as running due tasks, so delayed
     * posts also fire; on timeout it returns and leaves the failure to the asserts.
     */
    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private LargeFileActivity open() throws InterruptedException {
        LargeFileActivity activity = Robolectric.buildActivity(LargeFileActivity.class).setup().get();
        // Tab fragments may exist before their views do; waiting until every fragment's view is
        // alive lets row() bind rows in any tab.
        waitFor(() -> activity.tabFragments != null && pages(activity).size() == activity.tabFragments.getCount());
        return activity;
    }

    private static List<LargeFileFragment> pages(LargeFileActivity activity) {
        List<LargeFileFragment> out = new ArrayList<>();
        for (Object f : activity.tabFragments.fragments) {
            if (((LargeFileFragment) f).isViewAlive()) {
                out.add((LargeFileFragment) f);
            }
        }
        return out;
    }

    /**
     * Finds a tab's fragment through the index of its title, which relies on titles and fragments
     * sharing one order.
     */
    private static LargeFileFragment page(LargeFileActivity activity, String title) {
        int index = activity.previewController.titles.indexOf(title);
        return (LargeFileFragment) activity.tabFragments.fragments.get(index);
    }

    /**
     * Returns the file names sorted, so comparisons do not depend on the order the scan found the
     * files in.
     */
    private static List<String> names(List<LargeFileEntity> files) {
        List<String> out = new ArrayList<>();
        for (LargeFileEntity e : files) {
            out.add(e.fileName);
        }
        Collections.sort(out);
        return out;
    }

    /**
     * Waits for the list to bind that position before returning its row view.
     */
    private static View row(LargeFileFragment fragment, int position) throws InterruptedException {
        RecyclerView list = ((FragmentParentLargeFileBinding) fragment.binding).recycle;
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void largeFilesShowInTheirGroupTabs() throws Exception {
        LargeFileActivity activity = open();
        // Both sides are sorted because tab order is not under test; there is one tab per group
        // folder: the photo album for DCIM, Movies, Download and the app-data cache.
        List<String> titles = new ArrayList<>(activity.previewController.titles);
        Collections.sort(titles);
        List<String> expected = new ArrayList<>(List.of("Download", "Movies", "QQ", "我的相册"));
        Collections.sort(expected);
        assertEquals(expected, titles);
        assertEquals(List.of("tool.apk"), names(page(activity, "Download").largeFiles));
        assertEquals(List.of("clip.mp4"), names(page(activity, "Movies").largeFiles));
        assertEquals(List.of("cache.bin"), names(page(activity, "QQ").largeFiles));
        assertEquals(List.of("big.jpg"), names(page(activity, "我的相册").largeFiles));
    }

    @Test
    public void openingEachKindStartsItsScreen() throws Exception {
        LargeFileActivity activity = open();
        // A photo opens LargePhotoActivity with the entity inside a "bundle" extra, a video opens
        // LargeVideoPlayActivity with the entity as a direct extra, and an APK fires an install
        // ACTION_VIEW.
        row(page(activity, "我的相册"), 0).performClick();
        Intent photoIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LargePhotoActivity.class.getName(), photoIntent.getComponent().getClassName());
        LargeFileEntity shown = (LargeFileEntity) photoIntent.getBundleExtra("bundle").getSerializable("larger_mediums");
        assertEquals(photo.getAbsolutePath(), shown.filePath);

        row(page(activity, "Movies"), 0).performClick();
        Intent videoIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LargeVideoPlayActivity.class.getName(), videoIntent.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), ((LargeFileEntity) videoIntent.getSerializableExtra("larger_mediums")).filePath);

        row(page(activity, "Download"), 0).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared through the app's FileProvider authority, so the intent carries a
        // content URI instead of a file path.
        assertEquals("com.dralarix.zhihai.chaoji.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void deleteAfterConfirmRemovesOnlyTheSelected() throws Exception {
        LargeFileActivity activity = open();
        LargeFileFragment movies = page(activity, "Movies");
        // Tapping chose_layout only selects the row; whether the file is deleted is left to the
        // dialog.
        row(movies, 0).findViewById(R.id.chose_layout).performClick();
        assertTrue(movies.largeFiles.get(0).selected);
        ((FragmentParentLargeFileBinding) movies.binding).btDelete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title carries the selected count, 1.
        assertEquals("确定删除选中的 1 个文件吗？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Waits for both the file removal and the fragment's list update, which follow the confirm
        // click.
        waitFor(() -> !video.exists() && movies.largeFiles.isEmpty());
        assertFalse(video.exists());
        assertTrue(photo.exists() && apk.exists() && qq.exists() && small.exists());
        assertEquals(View.VISIBLE, ((FragmentParentLargeFileBinding) movies.binding).emptyView.getVisibility());
        // the deleted row is no longer in the list under the empty view
        assertEquals(0, movies.parentAdapter.getItemCount());
    }

    @Test
    public void cancellingTheDialogDeletesNothing() throws Exception {
        LargeFileActivity activity = open();
        LargeFileFragment album = page(activity, "我的相册");
        ((FragmentParentLargeFileBinding) album.binding).allChose.performClick();
        // allChose selects every row in this tab, here only big.jpg.
        assertTrue(album.largeFiles.get(0).selected);
        ((FragmentParentLargeFileBinding) album.binding).btDelete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        // A condition that is never true just runs the looper for 500 ms, giving any dismiss or
        // delete work time to happen before the checks.
        waitFor(() -> false, 500);
        assertFalse(dialog.isShowing());
        assertTrue(photo.exists());
        assertEquals(1, album.largeFiles.size());
    }
}
