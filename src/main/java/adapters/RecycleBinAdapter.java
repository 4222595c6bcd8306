/*
 * Binds each picture_bin entry by decoding its stored bytes into a bitmap on every bind, and shows
 * the entry's selected mark.
 */
package adapters;

import android.graphics.BitmapFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity;

/** Recycle bin grid: the thumbnail comes from the JPEG bytes kept in picture_bin. */
public final class RecycleBinAdapter extends BaseQuickAdapter<PictureBinDaoEntity, BaseViewHolder> {
    public RecycleBinAdapter() {
        super(R.layout.recycle_bin_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, PictureBinDaoEntity item) {
        byte[] bytes = item.bytes;
        // Null bytes leave the cell empty; decodeByteArray also returns null for bytes it cannot
        // decode, so those cells stay blank as well. Decoding happens again each time a row is
        // bound.
        holder.setImageBitmap(R.id.img_picture, bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        holder.setImageResource(R.id.img_chose, item.selected ? R.mipmap.ic_selected : R.mipmap.chose);
    }
}
