/*
 * Shows one row per refund reason with its description and a check image; the checked flag on each
 * Reason decides which image appears.
 */
package app.ui.goods;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.net.api.ReasonApi;

public final class ReasonListAdapter extends BaseQuickAdapter<ReasonApi.Reason, BaseViewHolder> {

    /**
     * One reason_item row per reason, starting with no data.
     */
    public ReasonListAdapter() {
        super(R.layout.reason_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReasonApi.Reason item) {
        holder.setText(R.id.reason_desc, item.getDesc());
        // Uses the same selected and unselected images as the goods list.
        holder.setImageResource(R.id.reason_check, item.isChecked() ? R.mipmap.goods_selected : R.mipmap.goods_unselected);
    }
}
