/*
 * Keeps junk scan results as a list of JunkGroup objects and derives the selection state from
 * them. hasSelected reports whether any group or child is checked. refreshSelectedSize sums the
 * sizes of checked children, formats the total, and writes it to the activity's pendingTitle and
 * to the clean button's label. The constructor stores the view and gets the database from
 * AppDaoManager, using that same view as the Context.
 */
package junk;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.db.AppDatabase;
import com.dralarix.zhihai.chaoji.ui.junk.JunkCleanActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.db.AppDaoManager;
import databinding.JunkCleanBinding;
import mvp.BasePresenter;
import node.PictureNode;
import androidx.viewbinding.ViewBindings;
import util.ViewFinder;

/**
 * 垃圾清理 Presenter
 *
 * <p>管理扫描结果分组与选中逻辑。
 */
public final class JunkCleanPresenter extends BasePresenter {
    public final JunkCleanView context;

    public AppDatabase database;
    /** 5 个分组的标题：缓存、日志、广告、临时文件、安装包 */
    public static final Integer[] titleResIds = new Integer[]{
            R.string.junk_clean_cache, R.string.junk_clean_log, R.string.junk_clean_ad,
            R.string.junk_clean_tmp, R.string.junk_clean_apk
    };

    /**
     * CopyOnWriteArrayList lets the loops below iterate a snapshot without
     * ConcurrentModificationException if groups are added or removed at the same time.
     */
    public final CopyOnWriteArrayList<JunkGroup> groups = new CopyOnWriteArrayList<>();

    /**
     * Returns on the first checked group or checked child. An empty groups list gives false.
     */
    public final boolean hasSelected() {
        for (JunkGroup group : groups) {
            if (group.checked) return true;
            ArrayList<JunkItem> children = group.children;
            if (children != null && children.size() > 0) {
                for (JunkItem item : children) {
                    if (item.checked) return true;
                }
            }
        }
        return false;
    }


    /** 刷新已选中总大小显示 */
    @SuppressLint("SetTextI18n")
    public final void refreshSelectedSize() {
        // The group's own checked flag is ignored here; only checked children count. For example,
        // checked children of 1024 and 2048 bytes give 3072 before formatting.
        long totalSize = 0;
        for (JunkGroup group : groups) {
            for (PictureNode item : group.children) {
                JunkItem childItem = (JunkItem) item;
                if (childItem.checked) {
                    totalSize += childItem.size;
                }
            }
        }
        String label = ViewFinder.formatSize(totalSize);

        // The view passed to the constructor must be a JunkCleanActivity, and its binding a
        // JunkCleanBinding, or these casts throw ClassCastException.
        JunkCleanActivity junkCleanActivity = (JunkCleanActivity) context;
        junkCleanActivity.pendingTitle = label;
        JunkCleanBinding binding = (JunkCleanBinding) junkCleanActivity.binding;

        // 按钮文本：清理 + 已选大小
        String cleanText = junkCleanActivity.getString(R.string.str_key_clean) + label;
        binding.cleanButton.setText(cleanText);
    }

    public JunkCleanPresenter(JunkCleanView context) {
        super(2);
        this.context = context;
        database = AppDaoManager.getInstance().getDatabase((Context) context);

    }
}
