/*
 * Binds home screen rows in one of two modes chosen at construction. Type 0 shows function entries
 * from HomeFunBean, and other types show scan result rows from ScanResultItem. Only type 1
 * inflates item_virus_layout; every other type inflates home_fun_item.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.main.data.HomeFunBean;
import scanresult.ScanResultItem;

public final class HomeItemAdapter extends BaseQuickAdapter {

    public final int type;

    public HomeItemAdapter(int type) {
        // Starts with no data; rows are supplied to the adapter later.
        super(type == 1 ? R.layout.item_virus_layout : R.layout.home_fun_item, null);
        this.type = type;
    }

    @Override
    public final void convert(BaseViewHolder holder, Object data) {
        switch (type) {
            case 0:
                HomeFunBean item = (HomeFunBean) data;
                holder.setText(R.id.fun_name, item.name);
                holder.setText(R.id.fun_desc, item.desc);
                holder.setImageResource(R.id.ic_fun, item.icon);
                break;
            default:
                ScanResultItem bean = (ScanResultItem) data;
                holder.setImageResource(R.id.item_img_icon, bean.icon);
                AppCompatTextView statisticsTvTitle = (AppCompatTextView) holder.findView(R.id.item_tv_title);
                if (statisticsTvTitle != null) {
                    // Other items get the layout's title color back, as rows are reused.
                    statisticsTvTitle.setTextColor(getContext().getResources().getColor(
                            bean.warning ? R.color.color_ff4f4f : R.color.text_dark_h1));
                }
                holder.setText(R.id.item_tv_title, bean.title);
                // String.valueOf keeps the number as text; an int argument would select the
                // string-resource overload of setText.
                holder.setText(R.id.item_tv_result, String.valueOf(bean.result));
        }
    }
}
