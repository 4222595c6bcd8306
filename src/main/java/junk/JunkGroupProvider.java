/*
 * Binds group rows (view type 0, which JunkCleanAdapter gives to JunkGroup nodes) into
 * item_junk_clean_layout. Each row shows the icon, the title and the formatted size as checkbox
 * text, with the checkbox reflecting the group's checked flag. Tapping a row toggles the group
 * open or closed through the owning BaseNodeAdapter.
 */
package junk;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;

import androidx.viewbinding.ViewBindings;
import util.ViewFinder;

public final class JunkGroupProvider extends BaseNodeProvider {

    @Override
    public final int getItemViewType() {
        return 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_junk_clean_layout;
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, BaseNode o) {
        JunkGroup item = (JunkGroup) o;
        // iconRes and titleRes are Integer, so a group added to the list with either left null
        // throws NullPointerException here on unboxing.
        baseViewHolder.setImageResource(R.id.junk_item_img, item.iconRes);
        baseViewHolder.setText(R.id.junk_item_mother_title, item.titleRes.intValue());

        AppCompatCheckBox checkBox = baseViewHolder.getView(R.id.junk_item_select_ic);
        checkBox.setText(ViewFinder.formatSize(item.size));
        checkBox.setChecked(item.checked);
    }

    /** 点击分组：已展开则收起，否则展开 */
    @Override
    public final void onClick(BaseViewHolder baseViewHolder, View view, BaseNode o, int i) {
        JunkGroup mPictureGroup = (JunkGroup) o;
        // Position i is the group's adapter position; collapsing or expanding removes or inserts
        // its children's rows right after it.
        if (mPictureGroup.isExpanded()) {
            BaseNodeAdapter adapter = getAdapter();
            adapter.collapse(i);
        } else {
            BaseNodeAdapter adapter = getAdapter();
            adapter.expand(i);
        }
    }
}
