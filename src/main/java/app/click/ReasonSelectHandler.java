package app.click;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralarix.zhihai.chaoji.net.api.ReasonApi;

import app.dialog.TipDialog;
import app.ui.goods.ReasonListAdapter;

import java.util.List;
import java.util.Objects;

/**
 * In c, type 0 reads first as h0_2 and second as j6.k_2, and types 1–4 each call one method. Any
 * other type calls D then K, in that order. d ignores type and needs a TipDialog and a
 * ReasonListAdapter.
 */
public final class ReasonSelectHandler implements com.chad.library.adapter.base.listener.OnItemClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    public ReasonSelectHandler(Object param1, Object param2, int type) {
        this.type = type;
        first = param1;
        second = param2;
    }

    // c and dispatchTrackInfo are ExoPlayer's own lambdas (track and analytics events) that R8
    // merged here; nothing in the app creates them and the library in the build runs its own:
    /*
    @Override
    public final void c(Object obj) {
        switch (type) {
            case 0:
                dispatchTrackInfo((com.google.android.exoplayer2.w_2.c_2) obj);
                return;
            case 1:
                ((a5.b_2) obj).Q();
                return;
            case 2:
                ((a5.b_2) obj).J();
                return;
            case 3:
                ((a5.b_2) obj).O();
                return;
            case 4:
                ((a5.b_2) obj).W();
                return;
            default:
                a5.b_2 listener = (a5.b_2) obj;
                listener.D();
                listener.K();
        }

    }

    private void dispatchTrackInfo(com.google.android.exoplayer2.w_2.c_2 param1) {
        param1.h0(((h0_2) first).h, (j6.k_2) second);
    }

    */
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
        TipDialog tipDialog = (TipDialog) first;
        ReasonListAdapter reasonAdapter = (ReasonListAdapter) second;
        Objects.requireNonNull(tipDialog);
        List<ReasonApi.Reason> list = adapter.getData();
        // An out-of-range position throws before any checkmark changes. The loop leaves exactly
        // one reason checked.
        tipDialog.reason = list.get(position).getDesc();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(i == position);
        }
        reasonAdapter.notifyDataSetChanged();
    }
}
