/*
 * A progress dialog whose layout must contain a ProgressBar with id progress; otherwise
 * createBinding throws with that id in the message. bindData sets the bar's maximum to 100, so
 * progress values are on a 0 to 100 scale. It also turns off dismissal by touching outside the
 * dialog.
 */
package app.dialog;

import androidx.viewbinding.ViewBinding;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dralarix.zhihai.chaoji.R;

import app.base.LoadingDialog;
import app.ui.binding.FrameProgressBinding;

public final class CompressDialog extends LoadingDialog {

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.compress_dialog_layout, null, false);
        ProgressBar progress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.progress);
        if (progress == null) {
            String resourceName = view.getResources().getResourceName(R.id.progress);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new FrameProgressBinding((FrameLayout) view, progress);
    }

    public CompressDialog(Context context) {
        super(context);
    }

    @Override
    public final void bindData() {
        ((FrameProgressBinding) this.binding).progress.setMax(100);
        setCanceledOnTouchOutside(false);
    }
}
