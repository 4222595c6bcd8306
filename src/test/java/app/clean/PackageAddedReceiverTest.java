package app.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageAddedReceiverTest {

    @Test
    public void packageAddedEnqueuesParseWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        app.registerReceiver(PackageAddedReceiver.receiver, filter);

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.sample.game")));
        shadowOf(Looper.getMainLooper()).idle();

        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag("Pkg_Parse_Tag").get();
        assertFalse(infos.isEmpty());
        for (WorkInfo info : infos) {
            assertTrue(info.getState() == WorkInfo.State.ENQUEUED || info.getState() == WorkInfo.State.RUNNING
                    || info.getState() == WorkInfo.State.SUCCEEDED);
        }
    }

    @Test
    public void otherBroadcastsStartNoWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        app.registerReceiver(PackageAddedReceiver.receiver, filter);

        int before = WorkManager.getInstance(app).getWorkInfosByTag("Pkg_Parse_Tag").get().size();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.sample.game")));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertEquals(before, WorkManager.getInstance(app).getWorkInfosByTag("Pkg_Parse_Tag").get().size());
    }
}
