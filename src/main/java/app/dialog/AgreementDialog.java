/*
 * Shows a consent dialog for the user agreement and privacy policy that cannot be cancelled. It
 * inflates its layout directly and wires its two buttons when bindData runs.
 */
package app.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralarix.zhihai.chaoji.R;
import com.hjq.shape.view.ShapeButton;

import app.base.LoadingDialog;
import app.ui.adapter.ClickDispatcher;

/**
 * First-run user agreement and privacy policy consent. Agree: ClickDispatcher 7; disagree: the
 * listener.
 */
public final class AgreementDialog extends LoadingDialog {
    /**
     * When this is null a disagree tap does nothing; the host sets it to react to a refusal.
     */
    public Listener listener;

    public interface Listener {
        void onDisagree(AgreementDialog dialog);
    }

    public AgreementDialog(Context context) {
        super(context);
        // Back presses and taps outside cannot dismiss the dialog, so the user has to choose one
        // of the two buttons.
        setCancelable(false);
    }

    @Override
    public ViewBinding createBinding() {
        final View view = getLayoutInflater().inflate(R.layout.agreement_dialog, null, false);
        // ViewBinding declares only getRoot, so a lambda that returns the inflated view can stand
        // in for a generated binding class.
        return () -> view;
    }

    @Override
    public void bindData() {
        View root = binding.getRoot();
        AppCompatTextView content = ViewBindings.findChildViewById(root, R.id.agreement_content);
        // LinkMovementMethod makes clickable spans in the content text respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        ShapeButton agree = ViewBindings.findChildViewById(root, R.id.btn_agree);
        agree.setOnClickListener(new ClickDispatcher(this, 7));
        ShapeButton disagree = ViewBindings.findChildViewById(root, R.id.btn_disagree);
        disagree.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDisagree(this);
            }
        });
    }
}
