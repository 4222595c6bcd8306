/*
 * Keeps one shared cache for deep-scan results: a database handle fetched when the singleton is
 * built, a node list, a loaded flag and one listener. insertScannedFile turns a scanner result
 * into a FileItem row. It takes the id from the file's last-modified time and the format from the
 * first configured extension the path ends with. fillPreviewNodes always appends five PreviewNode
 * children to a TitleNode and pads with placeholders when fewer files are given.
 * SpecialDeepActivity reads nodes and loaded, and sets and clears the listener.
 */
package com.dralarix.zhihai.chaoji.ui.special.deep;

import android.content.Context;

import com.dhl.filescanner.FileScanner;
import com.dralarix.zhihai.chaoji.db.AppDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import specialclean.CleanConfig;

import app.db.AppDaoManager;

import app.wechat.deep.FileItem;

import app.util.FileUtils;

/**
 * 深度扫描数据缓存（单例）
 */
public final class DeepScanCache {
    // 单例实例
    public static DeepScanCache instance;
    public AppDatabase database;  // 数据库实例
    public String query;
    public static final Integer[] FILTER_TYPES = {0, 2, 5, 1};
    // 缓存数据
    public final ArrayList nodes = new ArrayList<>();
    /**
     * Holds one listener at a time. SpecialDeepActivity sets it in initData and sets it back to
     * null in onDestroy.
     */
    public Listener listener;
    // 加载完成标志
    public boolean loaded = true;

    // 扫描结果回调
    public interface Listener {
        /**
         * Receives the node list. The activity also calls this itself with cache.nodes when the
         * data is already loaded.
         */
        void onDataLoaded(List<node.PictureNode> nodes);
    }



    /**
     * Being synchronized means concurrent first calls still build one instance. Only the first
     * caller's context is used to fetch the database, and later contexts are ignored.
     */
    public static synchronized DeepScanCache getInstance(Context context) {
        if (instance == null) {
            instance = new DeepScanCache(context);
        }
        return instance;
    }

    // 单例初始化时获取数据库实例
    public DeepScanCache(Context context) {
        // 确保数据库已初始化
        if (database == null) {
            // 获取数据库实例
            AppDatabase db = AppDaoManager.getInstance().getDatabase(context);
            // A freshly built instance has a null field, so the database is fetched exactly once
            // per instance.
            database = db;

        }
    }
        // 将扫描到的单个文件插入数据库
        public static void insertScannedFile(DeepScanCache cache, int category, FileScanner.FileInfo file) {
            Objects.requireNonNull(cache);
            // File.lastModified returns 0 when the file is missing or cannot be read, so such rows
            // get id 0.
            long id = new File(file.path).lastModified();
            String path = file.path;
            String format = "";
            long size = file.size;

            // 按配置中的扩展名匹配文件格式
            for (String ext : CleanConfig.extensions) {
                // 仅按路径末尾的扩展名匹配
                if (path.endsWith("." + ext)) {
                    // The first match wins and the match is case-sensitive. For example,
                    // "/a/b.jpg" with "jpg" configured gives "JPG". A path that ends with no
                    // configured extension keeps the empty format.
                    format = ext.toUpperCase();
                    break;
                }
            }

            // 创建FileItem实例并插入数据库
            FileItem fileItem = new FileItem(category, id, format, path, size, false, false);
            cache.database.fileDao().insert(fileItem);
        }

    // 填充预览节点
    public final void fillPreviewNodes(TitleNode titleNode, List<FileItem> files) {
        PreviewNode previewNode;
        // The category total is queried once per call and shared by all five previews.
        int total = database.fileDao().countByCategory(titleNode.category);
        for (int i = 0; i < 5; i++) { // 显示前5个预览项
            try {
                // Throws IndexOutOfBoundsException when the list has fewer than five files, and
                // the catch below handles it. With 3 files, indexes 3 and 4 become placeholders.
                String path = files.get(i).path;
                File file = new File(path);

                // 直接在这里完成PreviewNode的创建和赋值
                previewNode = new PreviewNode();
                previewNode.name = file.getName();
                previewNode.size = FileUtils.getFormattedFileSize(file);
                previewNode.path = path;
                previewNode.category = titleNode.category;
                previewNode.totalCount = total;
                // This is true only when a fifth real file exists. With fewer files, no child is
                // marked last.
                previewNode.isLast = (i == 4); // 第5个为最后一个预览项
                previewNode.isPlaceholder = false;
            }catch (IndexOutOfBoundsException e){
                // 创建空的占位符节点
                previewNode = new PreviewNode("", "", "", 0,0, false, true);
            }
            titleNode.addChild(previewNode);
        }
    }

}
