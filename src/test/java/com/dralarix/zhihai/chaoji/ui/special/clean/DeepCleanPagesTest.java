/*
 * Tests the deep-clean page, which shows one file category in DeepCleanPreviewFragment pages
 * backed by a file table in the app database. setUp empties that table and the shared
 * DeepScanCache singleton, writes twelve image files one minute apart, and inserts a row for each.
 * Tests open the page with a TitleNode extra, wait for the fragment tagged "f0" to hold rows, then
 * drive paging, layout, sorting, selection, deletion and the update broadcast. Loads finish off
 * the main thread, so waitFor alternates idling the main looper with short sleeps.
 */
package com.dralarix.zhihai.chaoji.ui.special.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.PopupMenu;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import app.clean.preview.DeepCleanPreviewFragment;
import app.db.AppDaoManager;
import app.ui.binding.DeepCleanBinding;
import app.ui.binding.DeepCleanListBinding;
import app.ui.binding.SpecialDeepBinding;
import app.wechat.deep.FileItem;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.special.deep.DeepScanCache;
import com.dralarix.zhihai.chaoji.ui.special.deep.SpecialDeepActivity;
import com.dralarix.zhihai.chaoji.ui.special.deep.TitleNode;
import model.JunkItem;
import util.ViewFinder;
import wechatdeep.WeChatDeepDao;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class DeepCleanPagesTest {
    // File i is named NAMES[i]; i = 9 is the newest, i = 5 the largest.
    private static final String[] NAMES = {"k", "c", "e", "a", "g", "b", "h", "j", "d", "f", "i", "l"};
    /**
     * This is the DAO for the app's file table, which every test starts empty.
     */
    private WeChatDeepDao dao;
    /**
     * Holds the written files in index order so tests can check which ones were deleted.
     */
    private final List<File> files = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        dao = AppDaoManager.getInstance().getDatabase(ApplicationProvider.getApplicationContext()).fileDao();
        // Clearing the table and the cache singleton keeps rows and nodes from an earlier test
        // from leaking in.
        dao.clear();
        DeepScanCache.instance = null;
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.tencent.mm/MicroMsg/abc/image2");
        dir.mkdirs();
        for (int i = 0; i < 12; i++) {
            File f = new File(dir, NAMES[i] + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // File 5 is 500 bytes and the others are 100 + i bytes (100 to 111), which makes
                // file 5 the largest.
                out.write(new byte[i == 5 ? 500 : 100 + i]);
            }
            f.setLastModified(1_700_000_000_000L + i * 60_000L);
            // Each row is category 0 with type "JPG", the real path and size, and both boolean
            // fields false.
            dao.insert(new FileItem(0, f.lastModified(), "JPG", f.getPath(), f.length(), false, false));
            files.add(f);
        }
    }

    /**
     * Polls the condition for up to 30 seconds, running queued main-thread tasks and sleeping 20
     * ms between checks; it fails with "timed out" once time runs out.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Opens the image deep-clean screen and waits for its JPG page's first rows. */
    private DeepCleanPreviewFragment open() throws Exception {
        return firstPage(screen(0, "JPG").get());
    }

    /**
     * Builds and fully sets up the deep-clean activity for one category and one keyword, passed as
     * a TitleNode in the "targetFile" extra.
     */
    private static ActivityController<DeepCleanActivity> screen(int category, String keyword) {
        TitleNode node = new TitleNode();
        node.category = category;
        node.keywords = new ArrayList<>(Collections.singletonList(keyword));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DeepCleanActivity.class);
        intent.putExtra("targetFile", node);
        return Robolectric.buildActivity(DeepCleanActivity.class, intent).setup();
    }

    private static DeepCleanPreviewFragment firstPage(DeepCleanActivity activity) throws Exception {
        DeepCleanPreviewFragment[] page = new DeepCleanPreviewFragment[1];
        // The array slot lets the lambda hand back the fragment it found; the wait ends only once
        // the fragment exists, has its adapter and holds at least one row.
        waitFor(() -> (page[0] = (DeepCleanPreviewFragment) activity.getSupportFragmentManager().findFragmentByTag("f0")) != null
                && page[0].previewAdapter != null && page[0].previewAdapter.getData().size() > 0);
        return page[0];
    }

    private static String firstName(DeepCleanPreviewFragment page) {
        return ((JunkItem) page.previewAdapter.getData().get(0)).name;
    }

    @Test
    public void jpgTabShowsTenRowsLoadsMoreAndSelectsAll() throws Exception {
        DeepCleanPreviewFragment fragment = open();
        // The first load shows ten of the twelve rows.
        assertEquals(10, fragment.previewAdapter.getData().size());
        String count = fragment.getString(R.string.sp_clean_wechat_deep_img_count, "12");
        // The label counts all twelve files in the category, not just the ten loaded.
        waitFor(() -> count.equals(((DeepCleanListBinding) fragment.binding).sizeLabel.getText().toString()));

        // An image tap opens the preview over the rows shown (not the load-more footer).
        android.view.View image = new android.view.View(fragment.requireContext());
        image.setId(R.id.deep_clean_preview_img);
        // The adapter's child-click listener is fired directly with a bare view carrying the image
        // id, at position 3.
        fragment.previewAdapter.getOnItemChildClickListener().onItemChildClick(fragment.previewAdapter, image, 3);
        Intent preview = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(3, preview.getIntExtra("position", -1));
        // adapterDataCount is the ten loaded rows, so the preview pages over what is shown.
        assertEquals(10, preview.getIntExtra("adapterDataCount", -1));

        // Load-more adds the last two rows, then the next one ends loading.
        fragment.previewAdapter.getLoadMoreModule().loadMoreToLoading();
        waitFor(() -> fragment.previewAdapter.getData().size() == 12);
        // The first load-more found rows 11 and 12; this second one finds none, so the module must
        // reach End.
        fragment.previewAdapter.getLoadMoreModule().loadMoreToLoading();
        waitFor(() -> fragment.previewAdapter.getLoadMoreModule().getLoadMoreStatus()
                == com.chad.library.adapter.base.loadmore.LoadMoreStatus.End);

        // Select-all checks the shown rows in the DB.
        ((DeepCleanListBinding) fragment.binding).selectAllCheckBox.performClick();
        int checked = 0;
        for (FileItem item : dao.getFilesByType(0)) {
            if (item.checked) checked++;
        }
        // All twelve rows are loaded by now, so every category row must be checked.
        assertEquals(12, checked);
    }

    @Test
    public void anotherCategoryOpensWithItsRowsAfterOnePageWasClosed() throws Exception {
        // The video goes in a "video" folder beside "image2", under the same account folder.
        File video = new File(files.get(0).getParentFile().getParentFile(), "video/v.mp4");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[300]);
        }
        // This is a category 1 row for the video, using the file's own modification time.
        dao.insert(new FileItem(1, video.lastModified(), "MP4", video.getPath(), video.length(), false, false));
        ActivityController<DeepCleanActivity> images = screen(0, "JPG");
        firstPage(images.get());
        // The image page is destroyed first, so the video page must still load its own rows after
        // another page was closed.
        images.pause().stop().destroy();
        DeepCleanPreviewFragment videos = firstPage(screen(1, "MP4").get());
        assertEquals("v.mp4", firstName(videos));
        // Opening and closing the image page leaves its twelve rows in the table.
        assertEquals(12, dao.countByCategory(0));
    }

    @Test
    public void layoutButtonSwitchesListAndGrid() throws Exception {
        DeepCleanPreviewFragment fragment = open();
        DeepCleanBinding b = (DeepCleanBinding) ((DeepCleanActivity) fragment.requireActivity()).binding;
        DeepCleanListBinding list = (DeepCleanListBinding) fragment.binding;
        b.layoutList.performClick();
        assertSame(fragment.linearLayoutManager, list.recyclerView.getLayoutManager());
        // In list layout the first row's itemType becomes 1, and the second click restores grid
        // with itemType 0, checked on row 9, the last loaded one.
        assertEquals(1, ((JunkItem) fragment.previewAdapter.getData().get(0)).itemType);
        b.layoutList.performClick();
        assertSame(fragment.layoutManager, list.recyclerView.getLayoutManager());
        assertEquals(0, ((JunkItem) fragment.previewAdapter.getData().get(9)).itemType);
    }

    @Test
    public void sortMenuOrdersByDateSizeAndName() throws Exception {
        DeepCleanPreviewFragment fragment = open();
        DeepCleanActivity activity = (DeepCleanActivity) fragment.requireActivity();
        int[] items = {R.id.sort_date_new, R.id.sort_date_old, R.id.sort_size, R.id.sort_name};
        // Expected first rows: newest date gives f (NAMES[9]), oldest gives k (NAMES[0]), largest
        // gives b (file 5, 500 bytes), and name order gives a (NAMES[3]).
        String[] first = {"f.jpg", "k.jpg", "b.jpg", "a.jpg"};
        for (int i = 0; i < items.length; i++) {
            ((DeepCleanBinding) activity.binding).layoutSort.performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(items[i]));
            assertEquals(first[i], firstName(fragment));
        }
    }

    @Test
    public void deleteAsksFirstAndRefreshesPageAndOverview() throws Exception {
        // The overview behind the page, showing the image category.
        DeepScanCache cache = DeepScanCache.getInstance(ApplicationProvider.getApplicationContext());
        TitleNode images = new TitleNode();
        images.category = 0;
        cache.fillPreviewNodes(images, dao.getFilesByType(0));
        cache.nodes.add(images);
        // The overview stays open behind the page so the test can see its total change after the
        // delete.
        SpecialDeepActivity overview = Robolectric.buildActivity(SpecialDeepActivity.class).setup().get();
        DeepCleanPreviewFragment fragment = open();
        DeepCleanListBinding b = (DeepCleanListBinding) fragment.binding;
        // Select-all runs before any load-more, so it checks only the ten loaded rows, files 0 to
        // 9.
        b.selectAllCheckBox.performClick();

        b.deleteButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without deleting anything.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(files.get(0).exists());

        b.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Files 0 to 9 must be gone, while files 10 and 11 remain.
        for (int i = 0; i < 12; i++) assertEquals(i >= 10, files.get(i).exists());
        assertEquals(2, dao.countByCategory(0));
        // The overview total must equal the two files left: 110 + 111 = 221 bytes, formatted with
        // ViewFinder.formatSize.
        String left = ViewFinder.formatSize(files.get(10).length() + files.get(11).length());
        waitFor(() -> fragment.previewAdapter.getData().size() == 2
                && left.equals(((SpecialDeepBinding) overview.binding).allSize.getText().toString()));
        // i.jpg (NAMES[10]) leads the two remaining rows.
        assertEquals("i.jpg", firstName(fragment));
    }

    @Test
    public void updateBroadcastReloadsThePage() throws Exception {
        DeepCleanPreviewFragment fragment = open();
        // The preview pager deleted the first file, then tells the page how many rows it had.
        files.get(0).delete();
        dao.deleteByPath(files.get(0).getPath());
        // countItem 9 is the row count the page should now hold and currentPage 1 names the page;
        // this action makes the page reload from the database.
        Intent update = new Intent("time_to_update_file").putExtra("countItem", 9).putExtra("currentPage", 1);
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext()).sendBroadcast(update);
        waitFor(() -> fragment.previewAdapter.getData().size() == 9);
        // With k.jpg (file 0) removed, c.jpg (file 1) leads the reloaded rows.
        assertEquals("c.jpg", firstName(fragment));
    }
}
