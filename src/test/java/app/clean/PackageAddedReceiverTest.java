/*
 * Launches the main activity offline with storage permission granted and waits for Home's startup
 * scans, then sends package broadcasts and counts WorkManager work tagged Pkg_Parse_Tag. startHome
 * resets scan singletons before launching so leftovers from earlier tests cannot end its wait
 * early, and tearDown detaches scan callbacks afterwards. An added package must leave at least one
 * tagged work item, each enqueued, running or succeeded, while a replaced package must leave the
 * tagged count unchanged.
 */
package app.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateManager;
import com.dralarix.zhihai.chaoji.ui.junk.JunkScanManager;
import com.dralarix.zhihai.chaoji.ui.main.HomeFragment;
import com.dralarix.zhihai.chaoji.ui.main.MainActivity;
import com.dralarix.zhihai.chaoji.ui.picture.PreloadPictureFileManager;
import com.dralarix.zhihai.chaoji.ui.videocompress.VideoScanManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import analytics.AnalyticsConstants;
import app.largefile.LargeFileScanner;

@RunWith(RobolectricTestRunner.class)
public class PackageAddedReceiverTest {

    /** Home, resumed with storage permission, registers the receiver; its startup scans (offline) end first. */
    private static Application startHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no active network info, the app sees the device as offline during the startup
        // scans.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(app).grantPermissions(AnalyticsConstants.storagePermissions);
        // The duplicate scan (first of Home's chain) of earlier tests: this run's storage root, afresh.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        DuplicateManager duplicates = DuplicateManager.InstanceHolder.INSTANCE;
        duplicates.scanPaths[0] = root;
        duplicates.isScanned = false;
        // Cleared so that a finished junk scanner left by an earlier test cannot end the wait
        // below.
        JunkScanManager.instance = null;
        HomeFragment home = (HomeFragment) Robolectric.buildActivity(MainActivity.class).setup().get().fragments.get(0);
        // The wait gives up after 30 seconds, failing on the timed out assertion.
        long end = System.currentTimeMillis() + 30_000;
        while (!(home.scanning && !duplicates.isScanning
                && JunkScanManager.instance.junkScanner != null && JunkScanManager.instance.finished)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs the tasks queued on the main looper, so results that background scans
            // post there are delivered, and the sleep gives those threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return app;
    }

    @After
    public void tearDown() {
        // Later tests' scans must not reach this test's Home.
        DuplicateManager.InstanceHolder.INSTANCE.task = null;
        LargeFileScanner.InstanceHolder.INSTANCE.scanCallback = null;
        PreloadPictureFileManager.InstanceHolder.instance.scanCallback = null;
        VideoScanManager.SingletonHolder.INSTANCE.scanListener = null;
        JunkScanManager.instance = null;
    }

    @Test
    public void packageAddedEnqueuesParseWork() throws Exception {
        Application app = startHome();

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.sample.game")));
        shadowOf(Looper.getMainLooper()).idle();

        // get blocks until WorkManager answers the tag query.
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag("Pkg_Parse_Tag").get();
        assertFalse(infos.isEmpty());
        for (WorkInfo info : infos) {
            // Any of these three states passes, since the work may already have run by the time of
            // the query.
            assertTrue(info.getState() == WorkInfo.State.ENQUEUED || info.getState() == WorkInfo.State.RUNNING
                    || info.getState() == WorkInfo.State.SUCCEEDED);
        }
    }

    @Test
    public void otherBroadcastsStartNoWork() throws Exception {
        Application app = startHome();

        // The count is taken before the broadcast, so only work the broadcast adds would change
        // it.
        int before = WorkManager.getInstance(app).getWorkInfosByTag("Pkg_Parse_Tag").get().size();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.sample.game")));
        shadowOf(Looper.getMainLooper()).idle();
        // The short sleep gives any work started off the main thread time to show up before the
        // counts are compared.
        Thread.sleep(200);
        assertEquals(before, WorkManager.getInstance(app).getWorkInfosByTag("Pkg_Parse_Tag").get().size());
    }
}
