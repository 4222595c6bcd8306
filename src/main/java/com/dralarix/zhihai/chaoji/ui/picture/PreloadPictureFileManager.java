/*
 * Shared holder for the results of a media scan: per-category lists of pictures and videos, a map
 * from album name to list, timing marks and two callbacks. One instance is reached through
 * InstanceHolder and is created when that nested class is first used. The category lists are
 * CopyOnWriteArrayLists, so iteration reads a snapshot while other threads add to them.
 */
package com.dralarix.zhihai.chaoji.ui.picture;

import task.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PreloadPictureFileManager {

    public final String logTag = PreloadPictureFileManager.class.getSimpleName();

    public PreloadPictureFileManager() {
        new CopyOnWriteArrayList<>();
    }

    public static final class InstanceHolder {
        public static final PreloadPictureFileManager instance = new PreloadPictureFileManager();
    }


    /**
     * 按分类名称存放对应的文件列表
     */
    public HashMap pageMap = new HashMap();

    public CopyOnWriteArrayList dcimPictures = new CopyOnWriteArrayList(); // 相册所有的图片

    public CopyOnWriteArrayList largePictures = new CopyOnWriteArrayList(); // 大图

    public CopyOnWriteArrayList videos = new CopyOnWriteArrayList(); // 视频

    public CopyOnWriteArrayList screenshots = new CopyOnWriteArrayList(); // 截图

    public CopyOnWriteArrayList similarPictures = new CopyOnWriteArrayList(); // 相似图片

    /**
     * Order matters: PreloadScanListener keys pageMap by the names at indexes 1 to 4, and index 0
     * is not used there.
     */
    public List<String> albumNames = new ArrayList() {
        {
            add("相似图片");
            add("过大的图片视频");
            add("我的相册");
            add("我的视频");
            add("手机截图");
        }
    };

    /**
     * 扫描开始的时间
     */
    public long scanStartTime = 0L;

    /**
     * 合并数据开始的时间
     */
    public long mergeStartTime = 0L;

    public long scanTotal = 0L;

    /** Sum of the album sizes, counted by PictureActivity. */
    public long totalSize;


    /**
     * Run at the start of every onFilesFound call, before the found files are checked.
     */
    public Task scanCallback;

    /**
     * Only tested for null before the finish task is posted to the main thread.
     */
    public PreloadListener listener;

    public interface PreloadListener {
        void onFinish();
    }


}
