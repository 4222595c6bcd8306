/*
 * Handles deep-scan results: each found file is classified by FileUtils.getFileType and passed to
 * DeepScanCache.insertScannedFile under type 0, 1, 2 or 5. The cache's title nodes are then
 * rebuilt from the database, one per entry of DeepScanCache.FILTER_TYPES. Finally the cache is
 * marked loaded and a PendingTask with code 16 is posted to the main thread; onScanStarted does
 * nothing.
 */
package app.clean.deep;

import android.content.Context;

import app.callback.PendingTask;

import com.dhl.filescanner.FileScanner;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.special.deep.DeepScanCache;
import com.dralarix.zhihai.chaoji.ui.special.deep.TitleNode;

import java.util.List;

import thread.MainThreadPoster;
import app.wechat.deep.FileItem;
import app.scan.ScanListener;
import app.util.FileUtils;
import app.util.Logger2;

public final class WechatScanCallback implements ScanListener {
    public final DeepScanCache manager;
    public final Context context;

    public WechatScanCallback(DeepScanCache manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onScanStarted() {
    }

    @Override
    public final void onFilesFound(List list) {
        // A null or empty list clears the nodes, so the waiting overview says "very clean".
        if (list == null || list.isEmpty()) {
            manager.nodes.clear();
        } else {
            // Each element is cast to FileScanner.FileInfo, so the list must hold only that type;
            // files whose type is not 0, 1, 2 or 5 are skipped.
            for (Object value : list) {
                FileScanner.FileInfo file = (FileScanner.FileInfo)value;
                int fileType = FileUtils.getFileType(file.path);
                switch (fileType) {
                    case 0:
                        // WECHAT IMAGE
                        DeepScanCache.insertScannedFile(manager, 0, file);
                        break;
                    case 1:
                        // WECHAT AUDIO
                        DeepScanCache.insertScannedFile(manager, 1, file);
                        break;
                    case 2:
                        // WECHAT VIDEO
                        DeepScanCache.insertScannedFile(manager, 2, file);
                        break;
                    case 5:
                        // WECHAT VOICE
                        DeepScanCache.insertScannedFile(manager, 5, file);
                        break;
                }
            }
            Logger2.i("WechatDeepFileManager", "end --->> find wechat deep file ");
            DeepScanCache manager = this.manager;
            Context context = this.context;
            // Titles are rebuilt from database queries rather than from this list, so each
            // reflects what the database holds for its type, not only this batch.
            manager.nodes.clear();
            // One title is added per filter type even when that type has no files, unlike
            // RefreshTitleTask, which drops empty titles.
            for (Integer type : DeepScanCache.FILTER_TYPES) {
                long totalSize = manager.database.fileDao().getTotalSizeByType(type);
                List<FileItem> items = manager.database.fileDao().getFilesByType(type);
                List<String> keywords = manager.database.fileDao().getKeywordsByType(type);
                TitleNode title = new TitleNode();
                title.keywords = keywords;
                title.totalSize = totalSize;
                // A filter type other than 0, 1, 2 or 5 leaves category, title and subtitle unset
                // by this switch.
                switch (type) {
                    case 0:
                        title.category = 0;
                        title.title = context.getString(R.string.sp_clean_wechat_img);
                        title.subtitle = context.getString(R.string.sp_clean_wechat_img_des);
                        break;
                    case 1:
                        title.category = 1;
                        title.title = context.getString(R.string.sp_clean_wechat_audio);
                        title.subtitle = context.getString(R.string.sp_clean_wechat_audio_des);
                        break;
                    case 2:
                        title.category = 2;
                        title.title = context.getString(R.string.sp_clean_wechat_video);
                        title.subtitle = context.getString(R.string.sp_clean_wechat_video_des);
                        break;
                    case 5:
                        title.category = 5;
                        title.title = context.getString(R.string.sp_clean_wechat_voice);
                        title.subtitle = context.getString(R.string.sp_clean_wechat_voice_des);
                        break;
                }
                manager.fillPreviewNodes(title, items);
                // Added after fillPreviewNodes, so the description follows whatever previews that
                // call adds.
                title.addChild(new DescriptionNode(context.getString(R.string.sp_clean_wechat_item_des)));
                manager.nodes.add(title);
            }
        }
        // loaded becomes true even when no titles were built, and the waiting screen is told
        // either way (an empty result closes it).
        manager.loaded = true;
        MainThreadPoster.post(new PendingTask(manager, 16));
    }
}
