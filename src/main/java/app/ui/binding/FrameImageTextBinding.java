package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * View binding over a FrameLayout root holding one image and one text view.
 */
public final class FrameImageTextBinding implements d1.a_2 {
    public final FrameLayout root;
    public final AppCompatImageView image;
    public final AppCompatTextView text;

    public FrameImageTextBinding(FrameLayout frameLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        this.root = frameLayout;
        this.image = appCompatImageView;
        this.text = appCompatTextView;
    }

    @Override
    public final View a() {
        return this.root;
    }
}
