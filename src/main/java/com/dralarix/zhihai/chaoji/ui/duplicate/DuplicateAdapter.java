/*
 * Binds each duplicate group to a grid cell or a list row, showing its name, its formatted total
 * size and a selected or unselected check image. List rows also show the child count and the first
 * child's md5 field. The layout is fixed when the adapter is built. A tap on the choose area goes
 * to a ClickHandler built from this adapter, the group and the value 1.
 */
package com.dralarix.zhihai.chaoji.ui.duplicate;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateChild;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather;

import app.manage.ClickHandler;
import app.util.FileUtils;

public final class DuplicateAdapter extends BaseQuickAdapter {

    public final boolean isGridMode;

    public interface ItemChoseListener {
    }

    public ItemChoseListener itemChoseListener;

    public DuplicateAdapter(boolean isGridMode) {
        // The item layout is chosen only here, so changing mode needs a new adapter, which is what
        // the activity's setupRecyclerView does.
        super(isGridMode ? R.layout.duplicate_item : R.layout.duplicate_list_item, null);
        this.isGridMode = isGridMode;
    }

    @Override
    public final void convert(BaseViewHolder holder, Object item) {
        DuplicateFather duplicateItem = (DuplicateFather) item;

        holder.setText(R.id.file_name, duplicateItem.name);

        String[] split = FileUtils.formatFileSize(duplicateItem.totalSize);
        // The first two entries of the array from formatFileSize are joined with no separator.
        holder.setText(R.id.file_size, split[0] + split[1]);


        int chooseImg = duplicateItem.selected ? R.mipmap.ic_selected : R.mipmap.chose;
        holder.setImageResource(R.id.iv_chose, chooseImg);

        if (!isGridMode) {
            holder.setText(R.id.file_num, getContext().getString(R.string.str_selected_file, String.valueOf(duplicateItem.childList.size())));
            // Reads index 0 with no size check, so every group shown in list mode must have at
            // least one child.
            holder.setText(R.id.file_date, ((DuplicateChild) duplicateItem.childList.get(0)).md5);
        }

        holder.findView(R.id.chose_layout).setOnClickListener(new ClickHandler(this, duplicateItem, 1));
    }
}
