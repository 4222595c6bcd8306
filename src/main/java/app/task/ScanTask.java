/*
 * Runs one of several background jobs chosen by an integer kind, with three untyped arguments
 * whose meaning and cast type depend on that kind. Kind 1 turns a list of scanned files into
 * large-file entries on the listener's owner scanner. The default kind turns a list into video
 * entries on the callback's scanner. Both count down a latch when their list is finished. Kind 2
 * collects videos from a fixed subfolder of the app or storage root, logs the count and time, and
 * posts the result to the main thread.
 */
package app.task;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.largefile.FileScanListener;
import app.largefile.LargeFileScanner;
import app.task.runner.DispatchTask;
import app.util.FileUtils;
import app.util.Logger2;

import com.dhl.filescanner.FileScanner;
import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;
import com.dralarix.zhihai.chaoji.ui.videocompress.AlreadyVideoPresenter;
import com.dralarix.zhihai.chaoji.ui.videocompress.ScanResultCallback;
import com.dralarix.zhihai.chaoji.ui.videocompress.VideoListCallback;
import com.dralarix.zhihai.chaoji.ui.videocompress.VideoScanManager;
import com.dralarix.zhihai.chaoji.ui.videocompress.data.VideoBean;


import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import thread.MainThreadPoster;

public final class ScanTask implements Runnable {
    public final int kind;
    /**
     * Untyped arguments that run casts according to kind, so the caller must pass the matching
     * types in this order or run fails with a ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;


    /**
     * The kind is the last parameter but decides how the first three are read.
     */
    public ScanTask(Object first, Object second, Object third,int i) {
        this.kind = i;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind){
            case 0:
                Object adsListener = this.first;
                Objects.requireNonNull(adsListener);
                throw null;
            case 1:{//FileScanListener
                // Kind 1 expects a FileScanListener, a list of FileInfo and a CountDownLatch.
                FileScanListener fileScanListener = (FileScanListener) this.first;
                List<FileScanner.FileInfo> list = (List)this.second;
                CountDownLatch countDownLatch = (CountDownLatch)this.third;
                Objects.requireNonNull(fileScanListener);
                Iterator iterator = list.iterator();//本地扫描出的文件
                while(true) {
                    while(iterator.hasNext()) {
                        FileScanner.FileInfo file = (FileScanner.FileInfo)iterator.next();
                        // The threshold is 10 × 1024 × 1024 = 10,485,760 bytes; smaller files are
                        // skipped with no other work.
                        if (file.size >= 10 * 1024 * 1024) {//大于10M
                            LargeFileScanner largeFileScanner = fileScanListener.owner;
                            Objects.requireNonNull(largeFileScanner);
                            String path = file.path;//路径
                            // An empty or null path is also skipped, since both the entity and its
                            // group label are built from it.
                            if (!TextUtils.isEmpty(path)) {//路径不为空
                                long size = file.size;
                                File file2 = new File(path);
                                LargeFileEntity item = new LargeFileEntity();
                                item.fileSize = size;
                                item.file = file2;
                                item.fileName = file2.getName();
                                item.filePath = path;
                                item.lastModifiedDate = FileUtils.getFileModifiedTime(file2);
                                // The APK flag is set independently of the media-type flags below,
                                // so an .apk file is still marked as an other file as well.
                                if (file2.getName().endsWith(".apk")) {
                                    item.isApk = true;
                                }

                                String weixinPath;
                                int videoDuration;
                                // Exactly one of picture, video, audio or other is set, checked in
                                // that order.
                                if (FileUtils.isImageFile(path)) {//是否是图片
                                    item.isPicture = true;
                                } else {
                                    if (FileUtils.isVideoFile(path)) {//判断是否为视频
                                        int duration = FileUtils.getMediaDuration(path);//多媒体时间
                                        // A non-positive duration leaves the entity's duration at
                                        // its default, but the file is still marked as video.
                                        if (duration > 0) {
                                            item.duration = duration;
                                        }

                                        item.isVideo = true;
                                    } else {
                                        weixinPath = path.toLowerCase();
                                        // The audio test is on the ending of the lowercased path,
                                        // so "SONG.MP3" counts as audio; videoDuration here only
                                        // holds a 1/0 flag.
                                        videoDuration = !weixinPath.endsWith("mp3") && !weixinPath.endsWith("wav") && !weixinPath.endsWith("aac") ? 0 : 1;
                                        if (videoDuration != 0) {
                                            item.isAudio = true;
                                        } else {
                                            item.isOtherFile = true;
                                        }
                                    }
                                }

                                // Group label: files under an app data directory get one of two
                                // fixed labels depending on one package name, and all others get
                                // their parent folder name.
                                if (path.contains("/Android/data/")) {
                                    if (path.contains("com.tencent.mobileqq")) {
                                        weixinPath = "QQ";
                                    } else {
                                        weixinPath = "其他";
                                    }
                                } else {
                                    String[] split = path.split("/");
                                    // The second-to-last segment is the parent folder:
                                    // "/sdcard/DCIM/a.jpg" splits into "", "sdcard", "DCIM",
                                    // "a.jpg", giving "DCIM", which is then replaced by a fixed
                                    // label.
                                    weixinPath = split[split.length - 2];
                                    if (TextUtils.equals(weixinPath, "DCIM")) {
                                        weixinPath = "我的相册";
                                    } else if (TextUtils.equals(weixinPath, "Camera")) {
                                        weixinPath = "我的相机";
                                    }
                                }

                                item.extraInfo = weixinPath;
                                // Entries are appended to the owner scanner's files list in the
                                // order of the input list.
                                largeFileScanner.files.add(item);
                            }
                        }
                    }

                    // This runs once, only after the whole list is processed, so a thread awaiting
                    // the latch finds every entry of this list already added.
                    countDownLatch.countDown();
                    return;
                }
            }

            case 2://AlreadyVideoPresenter
                // Kind 2 expects an AlreadyVideoPresenter, a Context and a VideoListCallback.
                AlreadyVideoPresenter alreadyVideoPresenter = (AlreadyVideoPresenter) this.first;
                Context context = (Context)this.second;
                VideoListCallback videoListCallback = (VideoListCallback) this.third;
                Objects.requireNonNull(alreadyVideoPresenter);
                long start = System.currentTimeMillis();
                StringBuilder builder;
                String root;
                // From API 29 the folder sits under the app's files path, and earlier under the
                // storage root; either way "/guard" is appended.
                if (Build.VERSION.SDK_INT >= 29) {
                    builder = new StringBuilder();
                    root = FileUtils.getAppFilesPath(context);
                } else {
                    builder = new StringBuilder();
                    root = FileUtils.getStorageRoot(context);
                }
                String path = builder.append(root).append("/guard").toString();

                // collectVideos fills the presenter's videos list, whose size is logged with the
                // elapsed milliseconds.
                alreadyVideoPresenter.collectVideos(new File(path));
                long time = System.currentTimeMillis() - start;
                Logger2.i(alreadyVideoPresenter.TAG, "list size is " + alreadyVideoPresenter.videos.size(), "time =" + time);
                // The presenter and callback are handed to the main thread through a DispatchTask
                // of kind 9, rather than calling the callback on this worker thread.
                MainThreadPoster.post(new DispatchTask(alreadyVideoPresenter,videoListCallback,9));

                break;
            // Every kind other than 0, 1 and 2 lands here and expects a ScanResultCallback, a list
            // of FileInfo and a CountDownLatch.
            default://扫描视频
                ScanResultCallback resultCallback = (ScanResultCallback)this.first;
                List<FileScanner.FileInfo> arrayList = (List<FileScanner.FileInfo>)this.second;
                CountDownLatch countDownLatch2 = (CountDownLatch)this.third;
                Objects.requireNonNull(resultCallback);
                VideoScanManager videoScanManager;
                for (FileScanner.FileInfo fileEntity : arrayList) {
                    File file3=new File(fileEntity.path);
                    videoScanManager=resultCallback.scanner;
                    Objects.requireNonNull(videoScanManager);
                    String path2 = fileEntity.path;
                    // Paths containing any of these substrings are excluded, among them the app's
                    // own compress and guard folders and download folders; matching is a
                    // case-sensitive plain substring test.
                    boolean z = path2.contains("video_compress") || path2.contains("guard") || path2.contains("com.tencent.mobileqq") || path2.contains("com.tencent.mm") || path2.contains("Download");
                    if (!z) {
                        if (fileEntity.size>0) {
                            videoScanManager = resultCallback.scanner;
                            Objects.requireNonNull(videoScanManager);
                            // The check uses the length on disk, not the scanned size: at least
                            // 1024 bytes and a name ending in "mp4". Only a positive duration then
                            // produces a VideoBean.
                            if (file3.length() >= 1024 && file3.getName().endsWith("mp4")) {
                                int duration2 = FileUtils.getMediaDuration(file3.getPath());
                                if (duration2 > 0) {
                                    VideoBean videoBean = VideoBean.newInstance();
                                    videoBean.file = file3;
                                    videoBean.displayName = file3.getPath();
                                    // sizeBytes is re-read from disk, so it can differ from the
                                    // size in the scanned FileInfo.
                                    videoBean.sizeBytes = file3.length();
                                    videoBean.lengthSeconds = duration2;
                                    videoScanManager.videos.add(videoBean);
                                }
                            }
                        }
                    }
                }
                // As in kind 1, the latch drops once after the whole list, not once per file.
                countDownLatch2.countDown();

                break;
        }
    }



}
