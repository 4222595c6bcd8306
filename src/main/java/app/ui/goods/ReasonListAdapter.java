package app.ui.goods;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.net.api.ReasonApi;

public final class ReasonListAdapter extends BaseQuickAdapter<ReasonApi.Reason, BaseViewHolder> {

    /**
     * Layout id 0 and null data; only the same package can construct it.
     */
    protected ReasonListAdapter() {
        super(0, null);
    }
}
