/*
 * Holds the views of the large-photo screen: a delete text button, a back image and the photo's
 * image view, under a RelativeLayout root. The constructor only stores them.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** Binding of activity_large_photo. */
public final class LargePhotoBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final AppCompatTextView deleteButton;
    public final AppCompatImageView goBackButton;
    public final AppCompatImageView photoView;

    /**
     * goBackButton and photoView share a type, so swapping those two arguments compiles but binds
     * each view under the other's name.
     */
    public LargePhotoBinding(RelativeLayout rootView, AppCompatTextView deleteButton,
                             AppCompatImageView goBackButton, AppCompatImageView photoView) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.goBackButton = goBackButton;
        this.photoView = photoView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
