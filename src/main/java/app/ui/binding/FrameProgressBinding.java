/*
 * Binds a FrameLayout root and the progress bar inside it, both fixed at construction; getRoot
 * returns the frame so callers can attach it.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class FrameProgressBinding implements ViewBinding {
    public final FrameLayout root;
    public final ProgressBar progress;

    public FrameProgressBinding(FrameLayout frameLayout, ProgressBar progressBar) {
        this.root = frameLayout;
        this.progress = progressBar;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
