/*
 * Binds each ApkEntity to the shared item_app_manage row. The second text line joins the version,
 * the file size and an installed or not-installed label, and the row's mark shows whether the
 * entity is selected.
 */
package adapter;

import android.text.format.Formatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.apk.data.ApkEntity;

/** APK file rows: icon, label, version and size, installed or not, and the select mark. */
public final class PackageAdapter extends BaseQuickAdapter<ApkEntity, BaseViewHolder> {
    public PackageAdapter() {
        super(R.layout.item_app_manage, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApkEntity item) {
        holder.setImageDrawable(R.id.img_app_icon, item.icon);
        holder.setText(R.id.tv_app_name, item.appName);
        String state = getContext().getString(item.isInstall ? R.string.app_apk_installed : R.string.app_apk_not_installed);
        // Pieces are joined with two spaces; version "2.1" gives "v2.1  " followed by the short
        // size and the state label.
        holder.setText(R.id.tv_app_size, "v" + item.version + "  " + Formatter.formatShortFileSize(getContext(), item.appSize) + "  " + state);
        // The mark only reflects isSelected at bind time, so changing the flag needs the adapter
        // notified before the row redraws.
        holder.setImageResource(R.id.img_chose, item.isSelected ? R.mipmap.ic_selected : R.mipmap.chose);
    }
}
