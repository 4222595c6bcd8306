/*
 * Holds one process-wide scan state through InstanceHolder. The first startScan launches a
 * ScanManager scan of the external storage root with a DuplicateScanCallback, and later calls
 * reuse duplicateFathers. Results reach the stored ScanCallback through a ScanResultTask posted to
 * the main thread, from postResult or from startScan itself. callback is overwritten on each
 * startScan, so only the latest caller is notified.
 */
package com.dralarix.zhihai.chaoji.ui.duplicate;

import android.os.Environment;

import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateChild;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather;

import duplicate.handlers.DuplicateScanCallback;
import app.scan.ScanManager;
import task.Task;
import app.callback.ScanResultTask;
import thread.MainThreadPoster;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DuplicateManager {

    public final String TAG = DuplicateManager.class.getSimpleName();

    public List<DuplicateFather> duplicateFathers = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList observers = new CopyOnWriteArrayList<>();
    public DuplicatePresenter.ScanCallback callback;
    public boolean isScanned;
    /**
     * Set when the scan starts. Later startScan calls return early while it is true.
     */
    public volatile boolean isScanning;
    public Task task;
    public final String[] scanPaths = new String[]{
            Environment.getExternalStorageDirectory().getAbsolutePath()
    };

    public static final class InstanceHolder {
        public static final DuplicateManager INSTANCE = new DuplicateManager();
    }

    // The first call starts a scan; later calls clear the selection and deliver the cached result
    public final void startScan(DuplicatePresenter.ScanCallback callback) {
        this.callback = callback;

        // isScanned is set before the scan finishes, so a second call during the scan takes the
        // else branch and stops at the isScanning check.
        if (!isScanned) {
            isScanned = true;
            isScanning = true;
            long l = System.currentTimeMillis();
            // The start time l is handed to DuplicateScanCallback along with this manager.
            ScanManager.SingletonHolder.INSTANCE.startScan(scanPaths, null, true, new DuplicateScanCallback(this, l));
        } else {
            if (isScanning) {
                return;
            }

            // Clears every group and child selection, so a screen receiving the cached result
            // starts with nothing selected.
            for (DuplicateFather father : duplicateFathers) {
                father.selected = false;
                for (Object child : father.childList) {
                    ((DuplicateChild) child).selected = false;
                }
            }
            if (this.callback != null) {
                MainThreadPoster.post(new ScanResultTask(this, 4));
            }
        }
    }

    public static void postResult(DuplicateManager manager) {
        if (manager.callback != null) {
            MainThreadPoster.post(new ScanResultTask(manager, 4));
        }
    }


}
