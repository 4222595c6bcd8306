/*
 * Drives the duplicate-file list and details screens under Robolectric, using real files written
 * to emulated external storage. setUp writes two groups of identical content and one unique file,
 * then resets the process-wide DuplicateManager singleton so that each test scans afresh. openList
 * builds the list activity and pumps the main looper until the scan ends. The tests read the
 * activity's duplicateFiles, adapter and binding directly, click views, confirm or cancel the
 * delete dialog, and then check which files remain on disk. The two-screen tests hand the list's
 * started intent to a details activity and feed its result back to the list.
 */
package com.dralarix.zhihai.chaoji.ui.duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import databinding.DuplicateDetailsBinding;
import databinding.DuplicateFileBinding;

@RunWith(RobolectricTestRunner.class)
public class DuplicateFilesTest {
    /**
     * a1/a2 and b1/b2 are the two content groups; unique has no copy and must never be grouped or
     * deleted.
     */
    private File a1, a2, b1, b2, unique;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Both storage permissions are granted up front, because the scan and the deletes read and
        // remove files under external storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        // two groups of equal content (3 B and 10 B copies), one unique file
        a1 = write(new File(root, "one/a.txt"), "abc", 1_000_000L);
        a2 = write(new File(root, "two/a-copy.txt"), "abc", 2_000_000L);
        b1 = write(new File(root, "one/b.bin"), "0123456789", 3_000_000L);
        b2 = write(new File(root, "three/b.bin"), "0123456789", 4_000_000L);
        unique = write(new File(root, "one/u.txt"), "unique", 5_000_000L);
        DuplicateManager m = DuplicateManager.InstanceHolder.INSTANCE;
        // the manager keeps the storage path it was built with; each Robolectric test has a new one
        m.scanPaths[0] = root.getAbsolutePath();
        // Clearing isScanned, the stored groups and the observers keeps any group list or listener
        // from an earlier test from carrying over into this one.
        m.isScanned = false;
        m.duplicateFathers = new CopyOnWriteArrayList<>();
        m.observers.clear();
    }

    /**
     * Writes the text as UTF-8, creating parent folders first, so "abc" gives a 3-byte file and
     * "0123456789" a 10-byte one; the timestamp is set after the stream closes so the write cannot
     * overwrite it.
     */
    private static File write(File f, String text, long modified) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes("UTF-8"));
        }
        f.setLastModified(modified);
        return f;
    }

    /**
     * Polls done every 20 ms for at most 30 s and runs queued main-looper tasks on each pass, so
     * results posted from background threads reach the views; on timeout it returns quietly and
     * leaves the failure to the asserts that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle drains anything posted just as done turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DuplicateFileActivity openList() throws InterruptedException {
        DuplicateFileActivity activity = Robolectric.buildActivity(DuplicateFileActivity.class).setup().get();
        // The scan runs off the main thread; the list counts as ready once isBusy is cleared and
        // the adapter exists.
        waitFor(() -> !activity.isBusy && activity.adapter != null);
        return activity;
    }

    /**
     * Matches a group by the start of its name and skips groups with no children; the
     * AssertionError names the missing group so the failure is readable.
     */
    private static DuplicateFather group(DuplicateFileActivity activity, String name) {
        for (DuplicateFather f : activity.duplicateFiles) {
            if (f.childList.size() > 0 && f.name.startsWith(name)) {
                return f;
            }
        }
        throw new AssertionError("no group " + name);
    }

    @Test
    public void groupsBySameContentWithSizes() throws Exception {
        DuplicateFileActivity activity = openList();
        // Only the two content groups appear, because the unique file forms no group; totalSize
        // sums every copy, e.g. 3 B × 2 = 6 and 10 B × 2 = 20.
        assertEquals(2, activity.duplicateFiles.size());
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(6, group(activity, "a").totalSize);
        assertEquals(20, group(activity, "b").totalSize);
        // The header shows the group count as text, here "2".
        assertEquals(activity.getString(R.string.str_duplicate_value, "2"),
                ((DuplicateFileBinding) activity.binding).duplicateValue.getText().toString());
    }

    @Test
    public void sortOrders() throws Exception {
        DuplicateFileActivity activity = openList();
        // Each menu click re-sorts duplicateFiles in place; the size sort puts the 20-byte group
        // first.
        activity.onMenuItemClick(new RoboMenuItem(R.id.sort_size));
        assertEquals(20, activity.duplicateFiles.get(0).totalSize);
        activity.onMenuItemClick(new RoboMenuItem(R.id.sort_name));
        assertTrue(activity.duplicateFiles.get(0).name.compareToIgnoreCase(activity.duplicateFiles.get(1).name) < 0);
        // the group's date is its first-found copy's date text: newest first, then oldest first
        activity.onMenuItemClick(new RoboMenuItem(R.id.sort_date_new));
        assertTrue(activity.duplicateFiles.get(0).path.compareTo(activity.duplicateFiles.get(1).path) >= 0);
        activity.onMenuItemClick(new RoboMenuItem(R.id.sort_date_old));
        assertTrue(activity.duplicateFiles.get(0).path.compareTo(activity.duplicateFiles.get(1).path) <= 0);
    }

    @Test
    public void selectAllAndConfirmDeletesAllButTheOldestCopyOfEachGroup() throws Exception {
        DuplicateFileActivity activity = openList();
        DuplicateFileBinding b = (DuplicateFileBinding) activity.binding;
        // allChose selects every group; btnDelete only opens the confirmation dialog, and nothing
        // is deleted until tv_confirm is clicked.
        b.allChose.performClick();
        b.btnDelete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog text carries the number of selected groups, 2.
        assertEquals("确定删除选中的 2 组重复文件吗？每组保留一份", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Deletion runs in the background, so the test waits until both newer copies are gone
        // before checking the rest.
        waitFor(() -> !a2.exists() && !b2.exists());
        assertTrue(a1.exists());
        assertTrue(b1.exists());
        assertFalse(a2.exists());
        assertFalse(b2.exists());
        assertTrue(unique.exists());
        // Once each group is down to a single copy it is no longer a duplicate, so the list
        // empties.
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void oneGroupsCheckMarkSelectsItAndTheDeleteTakesOnlyThatGroup() throws Exception {
        DuplicateFileActivity activity = openList();
        DuplicateFileBinding b = (DuplicateFileBinding) activity.binding;
        DuplicateFather group = group(activity, "b");
        // Measuring and laying out the RecyclerView over a tall area binds a view holder for every
        // row, so the lookup below finds the chosen group's row.
        b.recycler.measure(0, 0);
        b.recycler.layout(0, 0, 1080, 20000);
        // The group's position is taken from duplicateFiles itself, because the sort order decides
        // where group b sits.
        b.recycler.findViewHolderForAdapterPosition(activity.duplicateFiles.indexOf(group))
                .itemView.findViewById(R.id.chose_layout).performClick();
        assertTrue(group.selected);
        assertFalse(group(activity, "a").selected);
        // Selecting one of the two groups leaves select-all unchecked, and the delete button shows
        // the selected size: 20B for the two b copies.
        assertFalse(b.selectAll.isChecked());
        assertEquals(activity.getString(R.string.str_delete, "20B"), b.btnDelete.getText().toString());
        b.btnDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> !b2.exists());
        assertTrue(b1.exists() && a1.exists() && a2.exists());
        // Only group a stays in the list.
        assertEquals(1, activity.adapter.getItemCount());
    }

    @Test
    public void cancelDeletesNothing() throws Exception {
        DuplicateFileActivity activity = openList();
        DuplicateFileBinding b = (DuplicateFileBinding) activity.binding;
        b.allChose.performClick();
        b.btnDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Gives any background delete time to run before checking that every file is still there;
        // after cancel, none should have started.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a1.exists() && a2.exists() && b1.exists() && b2.exists());
        assertEquals(2, activity.adapter.getItemCount());
    }

    @Test
    public void tipKnowHidesTheTipAndLeavesSelectionAlone() throws Exception {
        DuplicateFileActivity activity = openList();
        DuplicateFileBinding b = (DuplicateFileBinding) activity.binding;
        // The tip's dismiss button only hides the tip layout and must not select any group.
        b.duplicateTipKnow.performClick();
        assertEquals(android.view.View.GONE, b.duplicateTipLayout.getVisibility());
        assertFalse(activity.duplicateFiles.get(0).selected);
    }

    @Test
    public void detailsAutoSelectDeleteAndToolbarBackRefreshesList() throws Exception {
        DuplicateFileActivity list = openList();
        int position = list.duplicateFiles.indexOf(group(list, "b"));
        // Calls the adapter's click listener directly instead of touching a row, then reads the
        // intent it started.
        list.adapter.getOnItemClickListener().onItemClick(list.adapter, null, position);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DuplicateDetailsActivity.class.getName(), intent.getComponent().getClassName());

        // The details screen is built from that same intent, so it opens group b.
        DuplicateDetailsActivity details = Robolectric.buildActivity(DuplicateDetailsActivity.class, intent).setup().get();
        DuplicateDetailsBinding b = (DuplicateDetailsBinding) details.binding;
        // Auto-select picks the copies to delete, here b2, and keeps b1.
        b.autoChose.performClick();
        b.btnDelete.performClick();
        waitFor(() -> !b2.exists());
        assertTrue(b1.exists());
        assertFalse(b2.exists());
        b.goBack.performClick();
        // Going back through the toolbar sets result code 1, the same value as
        // Activity.RESULT_FIRST_USER used below.
        assertEquals(1, shadowOf(details).getResultCode());

        // Delivering that result makes the list refresh; group b, now down to one copy, is
        // dropped.
        shadowOf(list).receiveResult(intent, Activity.RESULT_FIRST_USER, shadowOf(details).getResultIntent());
        assertEquals(1, list.adapter.getItemCount());
    }

    @Test
    public void deletingAGroupsLastCopyLeavesTheOtherGroups() throws Exception {
        DuplicateFileActivity list = openList();
        list.adapter.getOnItemClickListener().onItemClick(list.adapter, null, list.duplicateFiles.indexOf(group(list, "b")));
        DuplicateDetailsActivity details = Robolectric.buildActivity(DuplicateDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        DuplicateDetailsBinding b = (DuplicateDetailsBinding) details.binding;
        b.autoChose.performClick();
        b.btnDelete.performClick();
        // the group is gone from the list; now the last copy is selected and deleted too
        details.adapter.getOnItemClickListener().onItemClick(details.adapter, null, 0);
        b.btnDelete.performClick();
        // Both deletes run in the background, so the test waits until both copies are gone.
        waitFor(() -> !b1.exists() && !b2.exists());
        // The shared manager is read directly: removing every copy of b drops its group and leaves
        // only group a.
        List<DuplicateFather> left = DuplicateManager.InstanceHolder.INSTANCE.duplicateFathers;
        assertEquals(1, left.size());
        assertTrue(left.get(0).name.startsWith("a"));
    }
}
