/*
 * Receives scan events for LargeFileScanner and turns a found list into a result count for the
 * ScanResultCallback. onScanStarted stamps owner.startTime; onFilesFound resets owner.files,
 * splits the list with TextUtils2.split, runs one ScanTask per part through ThreadUtils and blocks
 * on a CountDownLatch until every part counts down. It then groups owner.files by extraInfo into
 * owner.groupedFiles on API 24 and up and reports the size through
 * LargeFileScanner.dispatchResult, which posts to the main thread.
 */
package app.largefile;

import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import threads.ThreadUtils;
import task.Task;
import app.scan.ScanListener;
import app.task.ScanTask;
import app.util.Logger2;
import prefs.TextUtils2;

public final class FileScanListener implements ScanListener {

    public final LargeFileScanner owner;

    public final LargeFileScanner.ScanResultCallback callback;

    public FileScanListener(LargeFileScanner largeFileScanner, LargeFileScanner.ScanResultCallback scanResultCallback) {
        this.owner = largeFileScanner;
        this.callback = scanResultCallback;
    }

    @Override
    public final void onScanStarted() {
        this.owner.startTime = System.currentTimeMillis();
    }

    @Override
    public final void onFilesFound(List list) {
        // The next scan of the chain starts as soon as results arrive, whether or not the list is empty.
        Task scanCallback = this.owner.scanCallback;
        if (scanCallback != null) {
            scanCallback.run();
        }
        if (list != null && list.size() > 0) {
            Log.d(owner.TAG, "onScanFinish: files: " + list.size() + " time:" + (System.currentTimeMillis() - owner.startTime));

            this.owner.endTime = System.currentTimeMillis();
            // A fresh list is set before any task starts, so entries from an earlier scan are not
            // counted; the count read after the latch is whatever owner.files holds then.
            this.owner.files = new CopyOnWriteArrayList<>();
            ArrayList split = (ArrayList) TextUtils2.split(list);
            // One count per part; if split returns no parts the latch starts at zero and await
            // returns at once.
            CountDownLatch countDownLatch = new CountDownLatch(split.size());
            // 每一段交给后台线程处理，全部完成后再继续
            for (List part : (ArrayList<List>) split) {
                ThreadUtils.execute(new ScanTask(this, part, countDownLatch, 1));
            }
            try {
                // Blocks the calling thread until each ScanTask has counted down; an interrupt
                // only prints the trace and carries on with whatever owner.files holds.
                countDownLatch.await();
                Logger2.i(this.owner.TAG, "主线程" + Thread.currentThread().getName() + "开始执行...");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Each path ends in dispatchResult, so the callback hears back with 0 when the parts
            // produced nothing.
            if (this.owner.files.size() <= 0) {
                LargeFileScanner.dispatchResult(this.owner, 0, this.callback);
                return;
            }
            // Streams and Collectors need API 24, so below that groupedFiles keeps its previous
            // value while the count is still dispatched.
            if (Build.VERSION.SDK_INT >= 24) {
                LargeFileScanner largeFileScanner = this.owner;
                largeFileScanner.groupedFiles = largeFileScanner.files.stream().collect(Collectors.groupingBy(FileKeyFunction.INSTANCE));
            }
            LargeFileScanner largeFileScanner2 = this.owner;
            LargeFileScanner.dispatchResult(largeFileScanner2, largeFileScanner2.files.size(), this.callback);
            // Timed from endTime, stamped before splitting, so it covers the background work,
            // grouping and posting of the result.
            long elapsed = System.currentTimeMillis() - this.owner.endTime;
            String str = this.owner.TAG;
            Log.e(str, "数据整合最终 : time: " + elapsed);
            return;
        }
        LargeFileScanner.dispatchResult(this.owner, 0, this.callback);
    }
}
