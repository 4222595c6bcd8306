/*
 * Binds installed apps to the shared item_app_manage row, showing the icon, the name, totalSize as
 * short text, and a mark that follows isSelected.
 */
package app.adapter;

import android.text.format.Formatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.apk.data.AppPkgInfoEntity;

/** Installed-app rows of the uninstall tab: icon, name, size and the select mark (img_chose). */
public final class AppListAdapter extends BaseQuickAdapter<AppPkgInfoEntity, BaseViewHolder> {
    public AppListAdapter() {
        super(R.layout.item_app_manage, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, AppPkgInfoEntity item) {
        holder.setImageDrawable(R.id.img_app_icon, item.icon);
        holder.setText(R.id.tv_app_name, item.appName);
        holder.setText(R.id.tv_app_size, Formatter.formatShortFileSize(getContext(), item.totalSize));
        // The mark is set on every bind, so a recycled row never keeps another app's selection.
        holder.setImageResource(R.id.img_chose, item.isSelected ? R.mipmap.ic_selected : R.mipmap.chose);
    }
}
