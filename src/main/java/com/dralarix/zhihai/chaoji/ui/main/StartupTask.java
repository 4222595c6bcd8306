package com.dralarix.zhihai.chaoji.ui.main;

import android.os.Environment;

import app.click.MainClickHandler;
import app.largefile.FileScanListener;
import app.largefile.LargeFileScanner;
import app.scan.ScanManager;
import task.Task;
import com.dralarix.zhihai.chaoji.ui.videocompress.VideoScanManager;

/**
 * Type 0 starts a large file scan from the external storage root. Any other type registers the
 * fragment's listener on VideoScanManager and starts its video scan if none has started yet.
 */
public final class StartupTask implements Task {

    public final int type;
    public final HomeFragment fragment;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                HomeFragment fragment = this.fragment;
                LargeFileScanner instance = LargeFileScanner.InstanceHolder.INSTANCE;
                // The callback is set on the singleton before the scan starts, so results reach
                // this fragment.
                instance.scanCallback = new MainClickHandler(fragment, 6);
                MainListener listener = new MainListener(fragment);
                // Scan from the root of the external storage
                try {
                    String[] paths = {Environment.getExternalStorageDirectory().getAbsolutePath()};
                    ScanManager.SingletonHolder.INSTANCE.startScan(paths, null, true, new FileScanListener(instance, listener));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            default:
                HomeFragment homeFrag = this.fragment;
                VideoScanManager videoScanManager = VideoScanManager.SingletonHolder.INSTANCE;
                videoScanManager.scanListener = new HomeFunClickListener(homeFrag);
                // The video scan the listener waits for (one scan, shared with CompressFragment).
                videoScanManager.startOnce();
                break;
        }
    }

    public StartupTask(HomeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
