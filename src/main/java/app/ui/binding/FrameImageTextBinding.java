/*
 * Holds an image and a text view under a FrameLayout root, all fixed at construction; getRoot
 * hands that root to whoever attaches the layout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class FrameImageTextBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatImageView image;
    public final AppCompatTextView text;

    /**
     * Argument order is root, image, text; no argument is checked for null.
     */
    public FrameImageTextBinding(FrameLayout frameLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        this.root = frameLayout;
        this.image = appCompatImageView;
        this.text = appCompatTextView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
