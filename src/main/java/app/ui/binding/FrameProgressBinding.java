package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Binding for a FrameLayout root wrapping a single ProgressBar.
 */
public final class FrameProgressBinding implements d1.a_2 {
    public final FrameLayout root;
    public final ProgressBar progress;

    public FrameProgressBinding(FrameLayout frameLayout, ProgressBar progressBar) {
        this.root = frameLayout;
        this.progress = progressBar;
    }

    @Override
    public final View a() {
        return this.root;
    }
}
