/*
 * Binds each AppPkgInfoEntity to the shared item_app_manage row, showing its icon, name and total
 * size as short text. The row's select mark is hidden, because rows in this list are not selected.
 */
package adapter;

import android.text.format.Formatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.apk.data.AppPkgInfoEntity;

/** Rows of the app-data tab: icon, name and size; a tap opens the app's dialog. */
public final class AllDeleteAdapter extends BaseQuickAdapter<AppPkgInfoEntity, BaseViewHolder> {
    public AllDeleteAdapter() {
        // The null data argument means the adapter starts with no rows until a list is supplied.
        super(R.layout.item_app_manage, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, AppPkgInfoEntity item) {
        holder.setImageDrawable(R.id.img_app_icon, item.icon);
        holder.setText(R.id.tv_app_name, item.appName);
        holder.setText(R.id.tv_app_size, Formatter.formatShortFileSize(getContext(), item.totalSize));
        // item_app_manage is also used by the selectable lists, so img_chose has to be hidden here
        // on every bind.
        holder.setGone(R.id.img_chose, true);
    }
}
