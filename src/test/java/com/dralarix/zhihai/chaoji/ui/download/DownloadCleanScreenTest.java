/*
 * Exercises the download-cleaning screen against real files under the storage root that
 * FensaRenPresenter already holds. setUp clears the browser download folders and writes three
 * files with fixed sizes and modification times. open builds the activity. showPage selects a tab
 * and waits until that tab's FensaRenFragment lists the expected number of files. The tests check
 * which tabs exist, that each sort menu item reorders the shown tab, and that a delete removes
 * only the selected file while the other tabs rescan.
 */
package com.dralarix.zhihai.chaoji.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import com.dralarix.zhihai.chaoji.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import databinding.DownloadCleanBinding;
import databinding.DownloadCleanFragmentBinding;
import fensaren.DownloadItem;
import fensaren.FensaRenFragment;
import fensaren.FensaRenPresenter;

@RunWith(RobolectricTestRunner.class)
public class DownloadCleanScreenTest {
    /**
     * Shared download root and the three files written by setUp. They are checked after a delete
     * to see which ones still exist.
     */
    private File root;
    private File small;
    private File big;
    private File quark;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Both read and write storage permissions are granted, since the screen scans and also
        // deletes files.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The presenter keeps the storage root of the first run; the test makes it this run's root too.
        root = new File(FensaRenPresenter.externalRoot);
        // Points Robolectric's external storage at the presenter's root, so both agree on where
        // the folders are.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // that root outlives a test: start each with none of the download folders
        for (String folder : new String[]{"Download", "UCDownloads", "Quark", "QQBrowser", "baidu"}) {
            deleteTree(new File(root, folder));
        }
        // a-big.pdf is the larger and older of the two Download files, and it also sorts first by
        // name. Each sort order below is chosen from these values.
        small = write(new File(root, "Download/b-small.txt"), 10, 1_600_000_000_000L);
        big = write(new File(root, "Download/a-big.pdf"), 3000, 1_500_000_000_000L);
        // Quark's files sit in a nested Download folder, yet the tab is named Quark.
        quark = write(new File(root, "Quark/Download/q.txt"), 50, 1_700_000_000_000L);
    }

    private static File write(File f, int bytes, long modified) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        f.setLastModified(modified);
        return f;
    }

    /**
     * Depth-first delete. listFiles returns null for plain files and missing paths, so those are
     * deleted directly, or do nothing if missing.
     */
    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        f.delete();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = SystemClock.uptimeMillis() + 10_000;
        long wallEnd = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            // Only the 30 s wall-clock limit ends the loop; each pass idles the main looper so
            // background scan results can post.
            if (System.currentTimeMillis() > wallEnd) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static FensaRenFragment page(FensaRenActivity activity, int position) {
        // Tab fragments are looked up by the tag "f" plus the page position, and are null until
        // that page has been created.
        return (FensaRenFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static List<String> titles(FensaRenFragment fragment) {
        List<String> names = new ArrayList<>();
        for (Object o : fragment.adapter.getData()) {
            names.add(((DownloadItem) o).title);
        }
        return names;
    }

    private static FensaRenActivity open() {
        FensaRenActivity activity = Robolectric.buildActivity(FensaRenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static FensaRenFragment showPage(FensaRenActivity activity, int position, int files) {
        ((DownloadCleanBinding) activity.binding).viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until the fragment exists and shows exactly the given count, so callers get a tab
        // whose scan has finished.
        waitFor(() -> page(activity, position) != null && page(activity, position).adapter.getData().size() == files);
        return page(activity, position);
    }

    @Test
    public void tabsFollowTheFoldersThatExistAndEachListsItsFolder() {
        FensaRenActivity activity = open();
        DownloadCleanBinding binding = (DownloadCleanBinding) activity.binding;
        // Only Download and Quark were recreated, so the tabs are the "all" tab (全部) plus those
        // two.
        assertEquals(3, binding.tabLayout.getTabCount());
        assertEquals("全部", binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Download", binding.tabLayout.getTabAt(1).getText().toString());
        assertEquals("Quark", binding.tabLayout.getTabAt(2).getText().toString());

        // The "all" tab lists every file from every folder: 2 from Download plus 1 from Quark.
        assertEquals(3, showPage(activity, 0, 3).adapter.getData().size());
        assertEquals(List.of("q.txt"), titles(showPage(activity, 2, 1)));
        FensaRenFragment download = showPage(activity, 1, 2);
        assertTrue(titles(download).containsAll(List.of("a-big.pdf", "b-small.txt")));
    }

    @Test
    public void sortOrdersReorderTheShownTab() {
        FensaRenActivity activity = open();
        FensaRenFragment download = showPage(activity, 1, 2);

        // newest first puts b first; each other order puts a first again, so each one really sorts
        for (int order : new int[]{R.id.sort_size, R.id.sort_date_old, R.id.sort_name}) {
            // Each pass first sorts newest first, which puts b (modified later) on top. Sorting by
            // size (3,000 before 10), oldest first, or name must each put a back on top.
            activity.onMenuItemClick(new RoboMenuItem(R.id.sort_date_new));
            assertEquals(List.of("b-small.txt", "a-big.pdf"), titles(download));
            activity.onMenuItemClick(new RoboMenuItem(order));
            assertEquals(List.of("a-big.pdf", "b-small.txt"), titles(download));
        }
    }

    @Test
    public void deleteRemovesOnlyTheSelectedFileAndTheOtherTabsRescan() throws Exception {
        FensaRenActivity activity = open();
        FensaRenFragment all = showPage(activity, 0, 3);
        FensaRenFragment quarkTab = showPage(activity, 2, 1);
        FensaRenFragment download = showPage(activity, 1, 2);
        // Sorting by name makes row 0 a-big.pdf, which is the file the checkbox tap below selects.
        activity.onMenuItemClick(new RoboMenuItem(R.id.sort_name));
        DownloadCleanFragmentBinding binding = (DownloadCleanFragmentBinding) download.binding;
        // With nothing selected, the delete button starts disabled.
        assertFalse(binding.fensaRenBtn.isEnabled());

        // select the first row (a-big.pdf) through its checkbox
        if (binding.fensaRenRecyclerview.findViewHolderForAdapterPosition(0) == null) {
            // The row may not be bound until the list has been measured and laid out, so the
            // layout is forced when the view holder is missing.
            binding.fensaRenRecyclerview.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
            binding.fensaRenRecyclerview.layout(0, 0, 1000, 2000);
        }
        binding.fensaRenRecyclerview.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.download_clean_select_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binding.fensaRenBtn.isEnabled());
        // The button label includes the selected size, 3,000 bytes, formatted by util.ViewFinder.
        assertEquals(download.getString(R.string.download_clean_del_btn, util.ViewFinder.formatSize(3000)),
                binding.fensaRenBtn.getText().toString());

        // new files appear meanwhile: only the rescan of the other tabs can show them
        write(new File(root, "Download/c-new.txt"), 5, 1_650_000_000_000L);
        // Writes a new file into each folder just before the delete. The Download tab's own list
        // is not rescanned, but the other tabs are, so they pick up these files.
        write(new File(root, "Quark/Download/q2.txt"), 5, 1_650_000_000_000L);
        binding.fensaRenBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(big.exists());
        assertTrue(small.exists());
        assertTrue(quark.exists());
        // The Download tab only drops the deleted row and does not show c-new.txt.
        assertEquals(List.of("b-small.txt"), titles(download));
        // After the rescan, the "all" tab holds b-small, c-new, q and q2 (four files), and the
        // Quark tab holds two.
        waitFor(() -> all.adapter.getData().size() == 4 && titles(all).contains("c-new.txt")
                && quarkTab.adapter.getData().size() == 2);
        assertFalse(titles(all).contains("a-big.pdf"));
        assertTrue(titles(quarkTab).containsAll(List.of("q.txt", "q2.txt")));
    }
}
