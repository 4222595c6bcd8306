/*
 * Turns the file list delivered by a scan into duplicate groups held by DuplicateManager.
 * onFilesFound starts the manager's pending task, splits the files with TextUtils2.groupByPrefix
 * and runs one WorkerTask per part on the thread pool. It blocks on a shared latch, then gathers
 * the MD5File entries in the manager's observers list into DuplicateFather groups by key. Groups
 * with fewer than two children are dropped and the rest get a total size; isScanning is cleared
 * and postResult is called on every path.
 */
package duplicate.handlers;

import android.text.TextUtils;

import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateManager;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateChild;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.MD5File;

import app.scan.ScanListener;
import task.Task;
import app.util.Logger2;
import prefs.TextUtils2;
import threads.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * 重复文件扫描回调
 */
public final class DuplicateScanCallback implements ScanListener {
    public final DuplicateManager owner;
    /**
     * Time the scan began; it is used only to log elapsed milliseconds at each stage.
     */
    public final long startTime;

    public DuplicateScanCallback(DuplicateManager owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public final void onScanStarted() {

    }

    @Override
    public final void onFilesFound(List files) {
        final DuplicateManager m = owner;
        // Starts the next step of the startup scan chain once this scan has its results.
        Task next = m.task;
        if (next != null) {
            next.run();
        }
        List grouped;
        if (files != null && files.size() >= 1 && (grouped = TextUtils2.groupByPrefix(files)) != null
                && ((ArrayList) grouped).size() >= 1) {
            ArrayList groupedList = (ArrayList) grouped;
            // The count equals the number of parts, so await returns only after countDown has been
            // called that many times.
            CountDownLatch latch = new CountDownLatch(groupedList.size());
            for (List group : (ArrayList<List>) groupedList) {
                ThreadUtils.execute(new app.callback.WorkerTask(this, group, latch, 4));
            }
            try {
                latch.await();
                Logger2.i(m.TAG, "主线程" + Thread.currentThread().getName() + "开始执行...");
            } catch (InterruptedException e) {
                // On interruption the trace is printed and grouping proceeds with whatever
                // observers holds at that moment.
                e.printStackTrace();
            }
            Logger2.i(m.TAG, "获取md5 : " + (System.currentTimeMillis() - startTime), m.observers.size());
            fileLoop:
            for (MD5File md5File : (CopyOnWriteArrayList<MD5File>) m.observers) {
                // The path field is the grouping key and becomes the group's md5; entries with an
                // empty key are skipped.
                String md5 = md5File.path;
                if (TextUtils.isEmpty(md5)) {
                    continue;
                }
                // A linear search that also matches groups already in duplicateFathers before this
                // call; for keys a, a, b, the first a opens a group, the second joins it and b
                // opens its own.
                for (DuplicateFather father : m.duplicateFathers) {
                    if (md5.equals(father.md5)) {
                        DuplicateChild child = new DuplicateChild();
                        child.file = md5File.file;
                        child.path = md5File.md5Prefix;
                        child.fileSize = md5File.size;
                        child.md5 = md5File.md5;
                        father.childList.add(child);
                        continue fileLoop;
                    }
                }
                DuplicateFather newFather = new DuplicateFather();
                DuplicateChild child = new DuplicateChild();
                child.file = md5File.file;
                child.path = md5File.md5Prefix;
                child.fileSize = md5File.size;
                child.md5 = md5File.md5;
                newFather.md5 = md5;
                newFather.name = md5File.name;
                newFather.childList.add(child);
                newFather.path = md5File.md5;
                m.duplicateFathers.add(newFather);
            }
            Logger2.i(m.TAG, "组合完毕 : " + (System.currentTimeMillis() - startTime));
            for (DuplicateFather father : m.duplicateFathers) {
                // A group with one child is not a duplicate: in the example, group b is removed
                // here, and group a keeps two children with totalSize set to their summed
                // fileSize.
                if (father.childList.size() <= 1) {
                    m.duplicateFathers.remove(father);
                    continue;
                }

                long size = 0;
                for (DuplicateChild child : (CopyOnWriteArrayList<DuplicateChild>) father.childList) {
                    size += child.fileSize;
                }
                father.totalSize = size;
            }
            m.isScanning = false;
            Logger2.i(m.TAG, "endTime : " + (System.currentTimeMillis() - startTime));
            Logger2.i(m.TAG, "list size is " + m.duplicateFathers.size());
        } else {
            m.isScanning = false;
        }
        DuplicateManager.postResult(m);
    }
}
