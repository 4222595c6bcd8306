/*
 * Reacts to a media scan. onScanStarted records the start time, and onFilesFound merges the found
 * files into the shared manager. The files are split into groups, each group goes to a background
 * worker, and the calling thread blocks on a latch until the count reaches zero. It then maps
 * album names to the category lists, logs their sizes, and, if a listener is set, posts a task to
 * the main thread.
 */
package com.dralarix.zhihai.chaoji.ui.picture;

import android.util.Log;

import app.callback.PendingTask;
import app.callback.WorkerTask;
import task.Task;
import app.scan.ScanListener;
import thread.MainThreadPoster;
import threads.ThreadUtils;
import prefs.TextUtils2;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class PreloadScanListener implements ScanListener {
    public final PreloadPictureFileManager manager;

    @Override
    public final void onFilesFound(List pictureInfos) {
        // The scan callback runs even when no files were found.
        Task callback = this.manager.scanCallback;
        if (callback != null) {
            callback.run();
        }
        // A null or empty result stops here, with no merge, no pageMap update and no post to the
        // listener.
        if (pictureInfos != null && pictureInfos.size() > 0) {
            Log.d(this.manager.logTag, "onScanFinish: files: " + pictureInfos.size() + " time:" + (System.currentTimeMillis() - this.manager.scanStartTime));
            PreloadPictureFileManager manager = this.manager;
            Objects.requireNonNull(manager);
            manager.mergeStartTime = System.currentTimeMillis();
            // 分组后每组交给一个后台任务处理
            List picture = TextUtils2.partition(pictureInfos);
            // The latch starts at one count per group, so await returns only after each group's
            // task has counted down once.
            CountDownLatch latch = new CountDownLatch(picture.size());
            Iterator it = picture.iterator();
            while (it.hasNext()) {
                ThreadUtils.execute(new WorkerTask(manager, (List) it.next(), latch, 5));
            }
            try {
                // Blocks the calling thread until all groups are done.
                latch.await();
                Log.d(manager.logTag, "主线程" + Thread.currentThread().getName() + "开始执行...");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Index 0, the similar-pictures name, is not put into pageMap here.
            manager.pageMap.put((String) manager.albumNames.get(1), manager.largePictures);
            manager.pageMap.put((String) manager.albumNames.get(2), manager.dcimPictures);
            manager.pageMap.put((String) manager.albumNames.get(3), manager.videos);
            manager.pageMap.put((String) manager.albumNames.get(4), manager.screenshots);
            StringBuilder message = new StringBuilder("数据整合最终 : time: ");
            message.append(System.currentTimeMillis() - manager.mergeStartTime);
            message.append(" listDCIM: ");
            message.append(manager.dcimPictures.size());
            message.append(" large: ");
            message.append(manager.largePictures.size());
            message.append(" video: ");
            message.append(manager.videos.size());
            message.append(" screen: ");
            message.append(manager.screenshots.size());
            message.append(" simPic: ");
            message.append(manager.similarPictures.size());
            Log.d(manager.logTag, message.toString());
            if (manager.listener != null) {
                MainThreadPoster.post(new PendingTask(manager, 15));
            }
        }
    }

    @Override
    public final void onScanStarted() {
        this.manager.scanStartTime = System.currentTimeMillis();
    }

    public PreloadScanListener(PreloadPictureFileManager preloadPictureFileManager) {
        this.manager = preloadPictureFileManager;
    }
}
