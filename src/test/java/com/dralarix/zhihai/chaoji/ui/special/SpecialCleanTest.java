/*
 * Tests the special-clean page. Each test registers the target package on the shadow package
 * manager, writes zero-filled junk files under external storage, and opens the page with an int
 * "type" extra (1 and 0 in these tests). The clean button starts the animation page while files
 * are deleted on another thread, so tests wait with real sleeps, then advance the main looper for
 * timed work. The box and boxes helpers read the row checkboxes from a laid-out RecyclerView.
 */
package com.dralarix.zhihai.chaoji.ui.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.animpage.LottieAnimActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.binding.SpecialCleanBinding;
import specialclean.CleanPresenter;

@RunWith(RobolectricTestRunner.class)
public class SpecialCleanTest {
    private Application app;
    private File root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted up front so the page can read and delete the
        // written files.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root = Environment.getExternalStorageDirectory();
    }

    /**
     * Writes a file of the given number of zero bytes, creating its parent folders, and returns it
     * so the test can later check whether it still exists.
     */
    private File write(String path, int bytes) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    /**
     * Registers a bare PackageInfo with only its package name set, which is enough for the page's
     * installed check.
     */
    private void installed(String pkg) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    @Test
    public void qqRowsShowSizesAndCleanDeletesOnlyCheckedRows() throws Exception {
        installed("com.tencent.mobileqq");
        File cache = write("Android/data/com.tencent.mobileqq/cache/a.tmp", 2048);
        File tbs = write("Tencent/tbs/core.bin", 1024);
        File log = write("Tencent/msflogs/x.log", 512);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // With the type-1 package installed, the helper queues an intent on the home activity; the
        // notInstalled test shows that the other case queues none.
        SpecialCleanActivity.startIfInstalled(home, 1);
        Intent started = shadowOf(home).getNextStartedActivity();
        SpecialCleanActivity activity = Robolectric.buildActivity(SpecialCleanActivity.class, started).setup().get();
        SpecialCleanBinding b = (SpecialCleanBinding) activity.binding;
        CleanPresenter presenter = (CleanPresenter) activity.presenter;

        // There is one row per junk group, identified by size: cache 2048, tbs 1024 and logs 512
        // bytes.
        assertEquals(3, presenter.items.size());
        assertEquals(activity.getString(R.string.sp_clean_cache), presenter.items.get(0).title);
        assertEquals(2048, presenter.items.get(0).size);
        assertEquals(1024, presenter.items.get(1).size);
        assertEquals(512, presenter.items.get(2).size);
        // The total is 2048 + 1024 + 512 = 3584 bytes, which is 3584 / 1024 = 3.50KB with two
        // decimals.
        assertEquals("3.50KB", b.allSize.getText().toString());

        // every row starts checked and its box shows it; uncheck "other" with its row's box:
        // the box and the button follow
        assertEquals("[true, true, true]", boxes(b));
        box(b, 2).performClick();
        assertFalse(presenter.items.get(2).checked);
        assertEquals("[true, true, false]", boxes(b));
        // The button now counts only the checked rows: 2048 + 1024 = 3072 bytes, or 3.00KB.
        assertEquals(activity.getString(R.string.download_clean_del_btn, "3.00KB"), b.cleanButton.getText().toString());
        b.cleanButton.performClick();
        Intent anim = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dralarix.zhihai.chaoji.ui.animpage.LottieAnimActivity", anim.getComponent().getClassName());
        // The animation page learns which animation to play from the "AnimPath" extra.
        assertEquals("sp_cleaner", anim.getStringExtra("AnimPath"));
        Activity cleaning = Robolectric.buildActivity(LottieAnimActivity.class, anim).setup().get();
        long end = System.currentTimeMillis() + 30_000;
        while ((cache.exists() || tbs.exists()) && System.currentTimeMillis() < end) Thread.sleep(20);
        // Advancing the main clock 3.1 seconds runs the delayed main-thread work, after which the
        // animation page must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));

        assertFalse(cache.exists());
        assertFalse(tbs.exists());
        assertTrue(log.exists());
        // Only the unchecked 512-byte log remains, so the label reads 0.50KB.
        assertEquals("0.50KB", b.allSize.getText().toString());
        assertTrue(cleaning.isFinishing());
        // Cleaning keeps the checks as they were: the log row stays unchecked.
        assertEquals("[true, true, false]", boxes(b));
    }

    @Test
    public void cleaningPageThatComesUpAfterTheCleanStillCloses() throws Exception {
        installed("com.tencent.mobileqq");
        File cache = write("Android/data/com.tencent.mobileqq/cache/a.tmp", 2048);
        Intent intent = new Intent(app, SpecialCleanActivity.class).putExtra("type", 1);
        SpecialCleanActivity activity = Robolectric.buildActivity(SpecialCleanActivity.class, intent).setup().get();
        SpecialCleanBinding b = (SpecialCleanBinding) activity.binding;
        b.cleanButton.performClick();
        Intent anim = shadowOf(activity).getNextStartedActivity();
        long end = System.currentTimeMillis() + 30_000;
        // The main looper is idled inside the loop so the size update posted from the cleaning
        // thread reaches the label.
        while (!b.allSize.getText().toString().equals("0.00KB") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(cache.exists());
        assertEquals("0.00KB", b.allSize.getText().toString());

        // The animation page is created only now, after the result has already been delivered.
        Activity cleaning = Robolectric.buildActivity(LottieAnimActivity.class, anim).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(cleaning.isFinishing());
    }

    /**
     * Measures and lays the list out in a tall 1080 x 20000 box so every row gets a view holder;
     * without a layout, findViewHolderForAdapterPosition returns null.
     */
    private static CheckBox box(SpecialCleanBinding b, int row) {
        b.recyclerView.measure(0, 0);
        b.recyclerView.layout(0, 0, 1080, 20000);
        return b.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.junk_item_select_ic);
    }

    /**
     * Collects each row's shown checked state into a string such as "[true, true, false]" for a
     * one-line comparison.
     */
    private static String boxes(SpecialCleanBinding b) {
        List<Boolean> shown = new ArrayList<>();
        for (int i = 0; i < b.recyclerView.getAdapter().getItemCount(); i++) shown.add(box(b, i).isChecked());
        return shown.toString();
    }

    @Test
    public void notInstalledShowsItsMessage() {
        // No package is installed for type 0, so nothing starts and a toast gives the reason.
        SpecialCleanActivity.startIfInstalled(app, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.sp_clean_wechat_not_install), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatDeepCleanButtonOpensTheOverview() throws Exception {
        installed("com.tencent.mm");
        // One 100-byte cache file is enough junk to keep the page open, which lets the deep-clean
        // button be tested.
        write("Android/data/com.tencent.mm/cache/a.tmp", 100);
        Intent intent = new Intent(app, SpecialCleanActivity.class).putExtra("type", 0);
        SpecialCleanActivity activity = Robolectric.buildActivity(SpecialCleanActivity.class, intent).setup().get();
        // With junk present, the page does not jump to the overview on its own.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((SpecialCleanBinding) activity.binding).deepCleanButton.performClick();
        assertEquals("com.dralarix.zhihai.chaoji.ui.special.deep.SpecialDeepActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyWechatOpensTheOverview() {
        installed("com.tencent.mm");
        Intent intent = new Intent(app, SpecialCleanActivity.class).putExtra("type", 0);
        // With the package installed but no files, the page opens the deep overview itself and
        // finishes.
        SpecialCleanActivity activity = Robolectric.buildActivity(SpecialCleanActivity.class, intent).setup().get();
        assertEquals("com.dralarix.zhihai.chaoji.ui.special.deep.SpecialDeepActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
