/*
 * Binds one LargeFileEntity per row. The size is split and rejoined by FileUtils, and the select
 * box follows the selected flag. Pictures and videos get a Glide thumbnail of the file itself;
 * audio and all other files get a fixed icon.
 */
package app.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;

import app.util.FileUtils;

/**
 * Rows of one large-file group: icon or thumbnail, name, size, date and the select box.
 */
public final class ParentTabAdapter extends BaseQuickAdapter<LargeFileEntity, BaseViewHolder> {

    public ParentTabAdapter() {
        // No data list is passed, so the adapter starts empty.
        super(R.layout.item_large_file);
    }

    @Override
    protected void convert(BaseViewHolder holder, LargeFileEntity item) {
        String[] size = FileUtils.formatFileSize(item.fileSize);
        holder.setText(R.id.file_name, item.fileName);
        // formatFileSize returns the number and the unit as two parts, which are joined with no
        // space between them.
        holder.setText(R.id.file_size, size[0] + size[1]);
        holder.setText(R.id.file_date, item.lastModifiedDate);
        holder.setImageResource(R.id.img_chose, item.selected ? R.mipmap.ic_chose_selected : R.mipmap.ic_chose_normal);
        ImageView icon = holder.getView(R.id.file_icon);
        if (item.isPicture || item.isVideo) {
            Glide.with(getContext()).load(item.file).into(icon);
        } else if (item.isAudio) {
            icon.setImageResource(R.mipmap.ic_audio);
        } else {
            icon.setImageResource(R.mipmap.ic_file_other);
        }
    }
}
