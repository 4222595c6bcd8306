package com.dralarix.zhihai.chaoji.ui.videocompress;

import android.os.Environment;

import task.Task;
import thread.MainThreadPoster;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide singleton. The holder class creates it on first access to INSTANCE.
 */
public final class VideoScanManager {

    public final String TAG = VideoScanManager.class.getSimpleName();
    public final CopyOnWriteArrayList videos;
    public Task scanListener;
    public final ArrayList listeners;
    /**
     * Written by the scan callback and read by CompressFragment. volatile makes the update visible
     * across those threads.
     */
    public volatile boolean scanning;
    public final String[] rootPaths;
    public final String[] extensions;
    /**
     * Not volatile. It is set once in startOnce and never reset in this code.
     */
    public boolean started;

    // 单例实现
    public static final class SingletonHolder {
        public static final VideoScanManager INSTANCE = new VideoScanManager();
    }

    public VideoScanManager() {
        this.videos = new CopyOnWriteArrayList();
        this.listeners = new ArrayList();
        // Only the primary external storage root is scanned, and only for mp4 files.
        this.rootPaths = new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()};
        this.extensions = new String[]{"mp4"};
    }


    /**
     * Starts the one video scan unless one has started already (CompressFragment, Home's startup
     * chain); false when one had.
     */
    public final boolean startOnce() {
        if (started) {
            return false;
        }
        started = true;
        scanning = true;
        // The start time lets the callback log how long the scan took in milliseconds.
        app.scan.ScanManager.SingletonHolder.INSTANCE.startScan(rootPaths, extensions, true,
                new ScanResultCallback(this, System.currentTimeMillis()));
        return true;
    }

    /**
     * The same step CompressFragment posts directly when a scan has already finished.
     */
    public static void startScanTask(VideoScanManager scanner) {
        MainThreadPoster.post(new app.callback.PendingTask(scanner, 17));
    }

}
