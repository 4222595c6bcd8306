/*
 * Binds JunkItem objects to RecyclerView rows in one of two layouts, chosen by each item's
 * itemType. Type 0 is a grid cell that shows only the size; type 1 is a list row that also shows
 * name, date and path. File types 1 and 5 show a fixed icon, and all others get a Glide thumbnail
 * loaded from the absolute path. Implementing LoadMoreModule gives the fragment the load-more
 * module it attaches its listener to.
 */
package app.clean.preview;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;
import com.chad.library.adapter.base.module.LoadMoreModule;

import androidx.viewbinding.ViewBindings;
import util.ViewFinder;
import model.JunkItem;

import java.util.Iterator;
import java.util.List;

public final class DeepCleanPreviewAdapter extends BaseMultiItemQuickAdapter implements LoadMoreModule {
    public DeepCleanPreviewAdapter() {
        // These are the two itemType values DeepCleanPresenter.loadItems assigns.
        addItemType(0, R.layout.item_deep_clean_preview);
        addItemType(1, R.layout.item_deep_clean_preview_list);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        JunkItem junkItem = (JunkItem) obj;
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) baseViewHolder.getView(R.id.deep_clean_select_checkbox);
        AppCompatImageView appCompatImageView = (AppCompatImageView) baseViewHolder.getView(R.id.deep_clean_preview_img);
        int fileType = junkItem.fileType;
        // Audio and voice files show a fixed icon instead of a preview.
        if (fileType == 5 || fileType == 1) {
            appCompatImageView.setImageResource(junkItem.iconRes);
        } else {
            // DiskCacheStrategy.ALL caches both the source and the transformed image, so rebinding
            // a scrolled-back row does not decode the file again.
            Glide.with(getContext()).load(junkItem.absolutePath).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(appCompatImageView);
        }
        int itemType = junkItem.itemType;
        // Any itemType other than 0 or 1 returns here, before the checkbox is set.
        if (itemType != 0) {
            if (itemType != 1) {
                return;
            }
            baseViewHolder.setText(R.id.deep_clean_item_title, junkItem.name);
            baseViewHolder.setText(R.id.deep_clean_item_date, junkItem.date);
            baseViewHolder.setText(R.id.deep_clean_item_path, junkItem.path);
            // List rows put the size in the checkbox text; grid cells use a separate text view.
            appCompatCheckBox.setText(ViewFinder.formatSize(junkItem.size));
        } else {
            baseViewHolder.setText(R.id.deep_clean_item_size, ViewFinder.formatSize(junkItem.size));
        }
        appCompatCheckBox.setChecked(junkItem.checked);
    }

    // Payload 901 only refreshes the check state.
    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj, List list) {
        JunkItem junkItem = (JunkItem) obj;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Each payload is cast to Integer, so a payload of any other type throws
            // ClassCastException. Integer payloads other than 901 are ignored.
            if (((Integer) it.next()).intValue() == 901) {
                ((AppCompatCheckBox) baseViewHolder.getView(R.id.deep_clean_select_checkbox)).setChecked(junkItem.checked);
            }
        }
    }
}
