/*
 * Binds each file of one duplicate group to a details row. Each row shows a check image, a
 * thumbnail when the file decodes as an image, a 1-based position label, the path, and a date line
 * filled from the md5 field. The row at position 0 gets a green label and a keep-this tip, which
 * switches to a red background and a different string while that row is selected. A tap on the
 * choose area goes to a PartClickListener built from this adapter, the child and the value 2.
 */
package com.dralarix.zhihai.chaoji.ui.duplicate;

import android.graphics.BitmapFactory;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.listeners.PartClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateChild;

public final class DuplicateChildAdapter extends BaseQuickAdapter {

    public interface ChildClickListener {
    }

    public ChildClickListener mChildClickListener;


    public DuplicateChildAdapter() {
        super(R.layout.duplicate_details_item, null);
    }



    @Override
    public final void convert(BaseViewHolder holder, Object item) {
        DuplicateChild child = (DuplicateChild) item;

        int selectImg = child.selected ? R.mipmap.ic_selected : R.mipmap.chose;
        holder.setImageResource(R.id.item_chose, selectImg);

        AppCompatImageView ivFileIcon = holder.findView(R.id.file_icon);
        // Decode bounds only, to check whether the file is a readable image
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(child.path, options);
        // With inJustDecodeBounds set, decodeFile leaves outWidth at -1 when the file cannot be
        // decoded, so Glide loads a thumbnail only for decodable images.
        if (options.outWidth != -1) {
            Glide.with(getContext())
                    .load(child.path)
                    .centerCrop()
                    .into(ivFileIcon);
        }

        // The position comes from indexOf, the first element equal to this child. For example, the
        // third child gives index 2 and label "3". With an empty data list the index is -1 and the
        // label is "0".
        int index = getData().isEmpty() ? -1 : getData().indexOf(child);
        holder.setText(R.id.lable, String.valueOf(index + 1));
        if (index == 0) {
            int color = child.selected ? getContext().getResources().getColor(R.color.color_FFF1F1) : getContext().getResources().getColor(R.color.white1);
            holder.setBackgroundColor(R.id.item, color);
            holder.setBackgroundResource(R.id.lable, R.drawable.green_lable_shape);

            holder.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
            int bgId = child.selected ? R.drawable.red_shape : R.drawable.green_shape;
            holder.setBackgroundResource(R.id.tv_tip, bgId);
            int strId = child.selected ? R.string.str_recommended_reservation_red : R.string.str_recommended_reservation;
            holder.setText(R.id.tv_tip, getContext().getString(strId));
        } else {
            holder.setBackgroundColor(R.id.item, getContext().getResources().getColor(R.color.white));
            holder.setBackgroundResource(R.id.lable, R.drawable.blue_lable_shape);
            holder.getView(R.id.tv_tip).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_path, child.path);
        holder.setText(R.id.tv_date, getContext().getString(R.string.str_last_update, child.md5));

        holder.findView(R.id.chose_layout).setOnClickListener(new PartClickListener(this, child, 2));

    }

}
