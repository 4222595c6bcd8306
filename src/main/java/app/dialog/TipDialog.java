/*
 * Shows a list of reasons parsed from JSON supplied by BillingClient and lets the user pick one.
 * bindData builds the adapter, sends item taps to ReasonSelectHandler, and wires confirm and close
 * to two different ClickDispatcher classes with codes 5 and 6. This class never writes the reason
 * or listener fields; they are public for other code to set and read.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.net.api.ReasonApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.base.LoadingDialog;
import app.click.ReasonSelectHandler;
import app.ui.binding.TipDialogBinding;
import app.ui.goods.ReasonListAdapter;
import billing.BillingClient;

public final class TipDialog extends LoadingDialog<Object> {
    public static final int DEFAULT_VALUE = 0;
    public String reason;
    public TipListener listener;

    public interface TipListener {}

    public TipDialog(Context context) {
        super(context);
    }

    @Override
    public ViewBinding createBinding() {
        // Views are looked up with findViewById and no presence check, so a missing id passes null
        // into the binding instead of throwing here.
        View view = getLayoutInflater().inflate(R.layout.tip_dialog_layout, null, false);
        return new TipDialogBinding((LinearLayout) view, (AppCompatImageView) view.findViewById(R.id.tip_close),
                (RecyclerView) view.findViewById(R.id.tip_reason_list), (AppCompatTextView) view.findViewById(R.id.tip_confirm));
    }

    /** Lists the refund reasons; a tap checks one, confirm hands it to the listener. */
    @Override
    public void bindData() {
        TipDialogBinding b = (TipDialogBinding) binding;
        ReasonListAdapter adapter = new ReasonListAdapter();
        // The anonymous TypeToken keeps the List element type, so Gson builds Reason objects
        // rather than generic maps.
        List<ReasonApi.Reason> reasons = new Gson().fromJson(BillingClient.reasonsJson(),
                new TypeToken<List<ReasonApi.Reason>>() { }.getType());
        adapter.setList(reasons);
        adapter.setOnItemClickListener(new ReasonSelectHandler(this, adapter, 5));
        b.reasonList.setLayoutManager(new LinearLayoutManager(context));
        b.reasonList.setAdapter(adapter);
        b.confirm.setOnClickListener(new app.listeners.ClickDispatcher(this, 5));
        b.close.setOnClickListener(new app.ui.adapter.ClickDispatcher(this, 6));
    }
}
