/*
 * Drives the app manager end to end under Robolectric. setUp installs two fake packages with fixed
 * storage stats and a mounted primary volume on a temporary folder. openFromHome then runs the
 * startup size scan, taps the third Home feature, and builds the AppControlActivity that the tap
 * starts. Each test switches to one pager tab with page and taps rows laid out by row. It then
 * reads the started intents, dialogs and adapter data. waitFor bridges background work by polling
 * while idling the main looper. Calling grantUsageAccess or not decides whether the usage-access
 * banner is shown.
 */
package com.dralarix.zhihai.chaoji.ui.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.apk.data.ApkEntity;
import com.dralarix.zhihai.chaoji.ui.apk.data.AppPkgInfoEntity;
import com.dralarix.zhihai.chaoji.ui.main.HomeFragment;
import com.dralarix.zhihai.chaoji.ui.main.MainActivity;
import com.dralarix.zhihai.chaoji.ui.main.MainFlagListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.time.Duration;
import java.util.Set;
import java.util.HashSet;

import analytics.AnalyticsConstants;
import app.dialog.UninstallDialog;
import databinding.FragmentAllDeleteBinding;
import app.manage.AllDeleteFragment;
import app.manage.FragmentListPagerAdapter;
import app.manage.PackageFragment;
import app.manage.StorageStatsHelper;
import app.manage.UninstallFragment;
import app.ui.binding.AppUninstallDialogLayoutBinding;
import app.ui.binding.FragmentUninstallBinding;
import app.ui.binding.FragmentHomepage2Binding;
import app.util.FileUtils;
import databinding.ActivityAppControlBinding;
import databinding.FragmentPackageBinding;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    /**
     * Serves as the external storage root for each test; JUnit deletes it afterwards.
     */
    @Rule public TemporaryFolder storage = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // The same folder is both the legacy external storage directory and a primary volume with
        // a null fsUuid. Code using either API therefore finds it, and the stats below are
        // registered under UUID_DEFAULT.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(
                new StorageVolumeBuilder("primary", storage.getRoot(), "internal", Process.myUserHandle(), "mounted")
                        .setIsPrimary(true).setFsUuid(null).build());
        // Big has the larger code size (9,000,000 versus 2,000,000), so size-ordered lists put Big
        // first.
        install("com.example.small", "Small", 2_000_000L, 30_000L);
        install("com.example.big", "Big", 9_000_000L, 70_000L);
    }

    private void install(String pkg, String label, long appBytes, long cacheBytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
        // StorageStats has no public setters, so its fields are set by reflection. Every package
        // gets dataBytes 5,000, and the uninstall dialog shows that value.
        StorageStats stats = ReflectionHelpers.callConstructor(StorageStats.class);
        ReflectionHelpers.setField(stats, "codeBytes", appBytes);
        ReflectionHelpers.setField(stats, "dataBytes", 5_000L);
        ReflectionHelpers.setField(stats, "cacheBytes", cacheBytes);
        shadowOf((StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE))
                .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
    }

    private void grantUsageAccess() {
        // Records one daily usage entry for com.example.big, spanning from epoch zero to far in
        // the future. Tests that call this expect the usage banner hidden; tests that don't expect
        // it shown.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.big")
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).build());
    }

    /**
     * Polls on wall-clock time, for up to 30 s, with 20 ms sleeps. After each sleep it idles the
     * main looper, so results posted by background threads get delivered before the condition is
     * checked again.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The launcher: the startup app-size scan unlocks Home feature 3, which opens the App manager. */
    private AppControlActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        // Storage permissions must be granted before the scan, or the flow under test may stop at
        // a permission request.
        shadowOf(app).grantPermissions(AnalyticsConstants.storagePermissions);
        // Runs the startup size scan directly, reporting to the first Home fragment. The wait
        // below needs home.scanning to become true.
        StorageStatsHelper.InstanceHolder.instance.runWithCallback(app, new MainFlagListener(home, 0));
        waitFor(() -> home.scanning);
        RecyclerView grid = ((FragmentHomepage2Binding) home.binding).funRecycler;
        // The grid is measured and laid out by hand, because views exist only after layout.
        // Position 2 is the third feature, which opens the app manager.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        grid.getLayoutManager().findViewByPosition(2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The tap must start AppControlActivity; the activity is then built from that exact intent
        // so it sees the same extras.
        assertEquals(AppControlActivity.class.getName(), intent.getComponent().getClassName());
        AppControlActivity activity = Robolectric.buildActivity(AppControlActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Object page(AppControlActivity activity, int position) {
        ActivityAppControlBinding binding = (ActivityAppControlBinding) activity.binding;
        // Switches tabs without smooth scrolling, then idles, so the target fragment is created
        // before it is read from the adapter list.
        binding.vpHomePager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentListPagerAdapter) binding.vpHomePager.getAdapter()).fragments.get(position);
    }

    private static View row(RecyclerView list, int position) {
        // Exact 1080×2000 specs make the RecyclerView bind view holders. This only works for
        // positions that fit in that height; otherwise findViewHolderForAdapterPosition returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(BaseQuickAdapter<?, ?> adapter) {
        List<String> names = new ArrayList<>();
        for (Object o : adapter.getData()) {
            // Adapters hold either ApkEntity or AppPkgInfoEntity, and both expose appName. Any
            // other item type would throw ClassCastException.
            names.add(o instanceof ApkEntity ? ((ApkEntity) o).appName : ((AppPkgInfoEntity) o).appName);
        }
        return names;
    }

    @Test
    public void uninstallTabListsAppsBySizeAndUninstallsTheChosenOnes() {
        grantUsageAccess();
        AppControlActivity activity = openFromHome();
        UninstallFragment uninstall = (UninstallFragment) page(activity, 0);
        FragmentUninstallBinding binding = (FragmentUninstallBinding) uninstall.binding;
        // With usage access granted, the banner that asks for it is hidden.
        assertEquals(View.GONE, binding.layoutOpen.getVisibility());
        assertEquals(List.of("Big", "Small"), names(uninstall.appAdapter));
        // Row 0 is Big, and its size label shows the 9,000,000 code bytes, not code plus data plus
        // cache.
        assertEquals(Formatter.formatShortFileSize(app, 9_000_000L),
                ((TextView) row(binding.recycler, 0).findViewById(R.id.tv_app_size)).getText().toString());

        row(binding.recycler, 0).findViewById(R.id.img_chose).performClick();
        row(binding.recycler, 1).findViewById(R.id.img_chose).performClick();
        // Both rows are chosen, so the button total is 9,000,000 + 2,000,000 = 11,000,000 bytes,
        // again counting code bytes only.
        String[] sum = FileUtils.formatFileSize(11_000_000L);
        assertEquals(activity.getString(R.string.app_control_title_3) + sum[0] + sum[1], binding.btUninstall.getText().toString());
        binding.btUninstall.performClick();
        Set<String> deleted = new HashSet<>();
        // One ACTION_DELETE intent is expected per chosen app. Their order is not asserted, so
        // they are collected into a set.
        for (int i = 0; i < 2; i++) {
            Intent delete = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DELETE, delete.getAction());
            deleted.add(delete.getDataString());
        }
        assertEquals(Set.of("package:com.example.big", "package:com.example.small"), deleted);
        // Exactly two deletes: no third activity may have been started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // an update's removal (EXTRA_REPLACING) keeps the app in the list
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.big"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Big", "Small"), names(uninstall.appAdapter));
        // A plain removal broadcast, without EXTRA_REPLACING, drops Big and leaves Small.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.big")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Small"), names(uninstall.appAdapter));
    }

    @Test
    public void closingTheDialogUninstallsNothingAndItsDeleteButtonDoes() {
        grantUsageAccess();
        AppControlActivity activity = openFromHome();
        UninstallFragment uninstall = (UninstallFragment) page(activity, 0);
        RecyclerView list = ((FragmentUninstallBinding) uninstall.binding).recycler;
        // Each of the two close controls is tried in turn on a freshly opened dialog, and neither
        // may start an uninstall.
        for (int closer : new int[]{R.id.tv_cancel, R.id.pop_bt_cancel}) {
            // Row 1 is Small, because the list is sorted by size. Tapping the row itself, not its
            // checkbox, opens the uninstall dialog.
            row(list, 1).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            AppUninstallDialogLayoutBinding shown = (AppUninstallDialogLayoutBinding) ((UninstallDialog) dialog).binding;
            // The dialog shows Small's cache (30,000) and the shared data value (5,000), both
            // formatted in short form after a fixed Chinese label.
            assertEquals("缓存文件: " + Formatter.formatShortFileSize(app, 30_000L), shown.popTvData2.getText().toString());
            assertEquals("数据上网: " + Formatter.formatShortFileSize(app, 5_000L), shown.popTvData1.getText().toString());
            dialog.findViewById(closer).performClick();
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        row(list, 1).performClick();
        // Only the dialog's delete button starts ACTION_DELETE, and it targets the package of the
        // tapped row.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_bt_delete).performClick();
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.small", delete.getDataString());
    }

    @Test
    public void appDataTabOpensTheAppDetailsAndThenTheDeleteGuide() {
        grantUsageAccess();
        AppControlActivity activity = openFromHome();
        AllDeleteFragment data = (AllDeleteFragment) page(activity, 1);
        // The app-data tab uses the same Big-then-Small order.
        assertEquals(List.of("Big", "Small"), names(data.adapter));
        row(((FragmentAllDeleteBinding) data.binding).recyclerAllDelete, 0).performClick();
        // On this tab, delete opens the system app-details page instead of uninstalling.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_bt_delete).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.big", details.getDataString());
        // The delete guide is started after a delay; 500 ms of looper time is enough for it to
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDeleteOutGuideActivity.class.getName(), guide.getComponent().getClassName());

        // the delete guide closes itself after 10 s
        AppDeleteOutGuideActivity overlay = Robolectric.buildActivity(AppDeleteOutGuideActivity.class, guide).setup().get();
        assertFalse(overlay.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(overlay.isFinishing());
    }

    @Test
    public void apkTabListsTheFilesAndDeletesTheSelected() throws Exception {
        // Each fake APK is 1,000 zero bytes. Only com.example.big is also installed, which is what
        // isInstall should reflect. Its archive version 2.0 differs from the installed 1.0.
        File installed = apk("Download/big.apk", "com.example.big", "Big", "2.0");
        File other = apk("other.apk", "com.example.other", "Other", "3.1");
        AppControlActivity activity = openFromHome();
        PackageFragment packages = (PackageFragment) page(activity, 2);
        // The APK tab scans storage in the background, so the test waits until both files are
        // listed.
        waitFor(() -> packages.adapter.getData().size() == 2);
        FragmentPackageBinding binding = (FragmentPackageBinding) packages.binding;
        for (ApkEntity e : packages.adapter.getData()) {
            assertEquals(e.packageName.equals("com.example.big"), e.isInstall);
            assertEquals(e.packageName.equals("com.example.big") ? "2.0" : "3.1", e.version);
            // appSize is the file length, 1,000 bytes.
            assertEquals(1000, e.appSize);
        }
        // The order of the two APK rows is not fixed, so the row for Other is looked up by name.
        int otherRow = packages.adapter.getData().get(0).appName.equals("Other") ? 0 : 1;
        row(binding.recyclerUninstall, otherRow).findViewById(R.id.img_chose).performClick();
        binding.btUninstall.performClick();
        // Deletion also runs off the main thread; the test waits for the list to shrink before
        // checking the files on disk.
        waitFor(() -> packages.adapter.getData().size() == 1);
        assertFalse(other.exists());
        assertTrue(installed.exists());
        assertEquals(List.of("Big"), names(packages.adapter));

        // deleting the last one empties the list and shows the empty view
        row(binding.recyclerUninstall, 0).findViewById(R.id.img_chose).performClick();
        binding.btUninstall.performClick();
        waitFor(() -> packages.adapter.getData().isEmpty());
        assertFalse(installed.exists());
        assertEquals(View.VISIBLE, binding.emptyView.getVisibility());
    }

    private File apk(String path, String pkg, String label, String version) throws Exception {
        // Relative to the temporary storage root. Parent folders such as Download are created as
        // needed.
        File file = new File(storage.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[1000]);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // Robolectric returns this PackageInfo when the app parses the archive at this exact
        // absolute path.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(file.getAbsolutePath(), info);
        return file;
    }

    @Test
    public void withoutUsageAccessTheBannerOpensTheSettingsAndTheGuide() {
        AppControlActivity activity = openFromHome();
        UninstallFragment uninstall = (UninstallFragment) page(activity, 0);
        FragmentUninstallBinding binding = (FragmentUninstallBinding) uninstall.binding;
        // With no usage entry recorded, the usage-access banner is visible.
        assertEquals(View.VISIBLE, binding.layoutOpen.getVisibility());
        binding.btOpen.performClick();
        // The settings page is started from the application context, so it is read from the
        // application shadow.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The guide is started from the activity with startActivityForResult, after a delay. Its
        // result is what later triggers the reload.
        Intent guide = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AppOutGuideActivity.class.getName(), guide.getComponent().getClassName());
        // the usage guide closes itself after 5 s
        AppOutGuideActivity overlay = Robolectric.buildActivity(AppOutGuideActivity.class, guide).setup().get();
        assertFalse(overlay.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(overlay.isFinishing());

        // access granted meanwhile: closing the guide hides the banner and reloads the sizes
        grantUsageAccess();
        // The result is delivered only after access was granted. The fragment must then re-check
        // access, hide the banner and reload sizes.
        shadowOf(activity).receiveResult(guide, 0, null);
        // Sizes that are still zero mean no reload happened; Big's 9,000,000 confirms the reload.
        waitFor(() -> uninstall.appAdapter.getData().get(0).totalSize == 9_000_000L);
        assertEquals(View.GONE, binding.layoutOpen.getVisibility());
    }

    @Test
    public void appDataTabBannerOpensTheSettingsAndTheGuide() {
        AppControlActivity activity = openFromHome();
        AllDeleteFragment data = (AllDeleteFragment) page(activity, 1);
        ((FragmentAllDeleteBinding) data.binding).btOpen.performClick();
        // The app-data tab's banner follows the same flow: usage-access settings first, then the
        // guide, started for a result.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent guide = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AppOutGuideActivity.class.getName(), guide.getComponent().getClassName());
    }
}
