/*
 * Runnable that rebuilds the title nodes of one category from the file database, then posts a
 * ScanResultTask with code 7 to the main thread. An explicit Iterator lets a title whose category
 * has no files be removed from manager.nodes in place; otherwise its children are cleared,
 * refilled with previews, its total size reread and a description node appended last.
 */
package app.clean.deep;

import android.content.Context;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.special.deep.DeepScanCache;
import com.dralarix.zhihai.chaoji.ui.special.deep.TitleNode;

import java.util.Iterator;
import java.util.List;

import thread.MainThreadPoster;
import app.wechat.deep.FileItem;
import app.callback.ScanResultTask;

public final class RefreshTitleTask implements Runnable {
    public final DeepScanCache manager;
    public final int type;
    public final Context context;

    public RefreshTitleTask(DeepScanCache manager, int type, Context context) {
        this.manager = manager;
        this.type = type;
        this.context = context;
    }

    @Override
    public final void run() {
        Iterator<TitleNode> it = manager.nodes.iterator();
        while (it.hasNext()) {
            TitleNode title = it.next();
            if (title.category == type) {
                List<FileItem> items = manager.database.fileDao().getFilesByType(type);
                if (items.size() == 0) {
                    it.remove();
                } else {
                    title.children.clear();
                    manager.fillPreviewNodes(title, items);
                    title.totalSize = manager.database.fileDao().getTotalSizeByType(type);
                    title.addChild(new DescriptionNode(
                            context.getString(R.string.sp_clean_wechat_item_des)));
                }
            }
        }
        // Posted even when no title matched type, so the main thread is notified on every run.
        MainThreadPoster.post(new ScanResultTask(manager, 7));
    }
}
