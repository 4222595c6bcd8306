/*
 * Walks a directory tree depth-first and records each file that is non-empty, ends in mp4 and has
 * a positive media duration as a VideoBean in the shared videos list.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import mvp.BasePresenter;
import app.util.FileUtils;
import app.util.Logger2;

import com.dralarix.zhihai.chaoji.ui.videocompress.data.VideoBean;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AlreadyVideoPresenter extends BasePresenter {

    public final String TAG = AlreadyVideoPresenter.class.getSimpleName();

    /**
     * Filled by collectVideos and cleared by AlreadyCompressFragment.onResume. As a
     * CopyOnWriteArrayList, readers iterate over a snapshot while adds continue.
     */
    public final CopyOnWriteArrayList videos;

    public AlreadyVideoPresenter() {
        super(2);
        this.videos = new CopyOnWriteArrayList();
    }

    public final void collectVideos(File file2) {
        if (file2.exists()) {
            FileFilter nonHiddenFileFilter = NonHiddenFileFilter.INSTANCE;
            File[] subFiles = file2.listFiles(nonHiddenFileFilter);
            // listFiles returns null when the path is not a directory or cannot be read, which
            // ends this branch of the walk.
            if (subFiles == null) {
                return;
            }
            for (File childFile : subFiles) {
                if (childFile.isDirectory()) {
                    collectVideos(childFile);
                } else {
                    Logger2.i(TAG, childFile.getName());
                    if(childFile.length()==0){
                        continue;
                    }
                    // The suffix check is case-sensitive and has no dot, so "clip.MP4" is skipped
                    // while "demomp4" goes on to the duration check.
                    if(!childFile.getName().endsWith("mp4")){
                        continue;
                    }

                    int timeInSeconds = FileUtils.getMediaDuration(childFile.getPath());
                    // Files whose duration lookup gives zero or less are left out.
                    if (timeInSeconds > 0) {
                        VideoBean videoBean = new VideoBean();
                        videoBean.file = childFile;
                        videoBean.displayName = childFile.getPath();
                        videoBean.sizeBytes = childFile.length();
                        videoBean.lengthSeconds = timeInSeconds;
                        videoBean.outputPath = FileUtils.getFileModifiedTime(childFile);
                        videos.add(videoBean);
                    }
                }
            }
        }
    }

}
