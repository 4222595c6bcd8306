/*
 * Typed holder for a photo viewer: the photo image, a back icon and a delete text under a
 * RelativeLayout root, which is kept in the field root.
 */
package bindings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** Binding of activity_medium_photo (photo viewer). */
public final class ActivityMediumPhotoBinding implements ViewBinding {
    public final RelativeLayout root;
    public final AppCompatTextView delete;
    public final AppCompatImageView goBack;
    public final AppCompatImageView imgPhoto;

    public ActivityMediumPhotoBinding(RelativeLayout root, AppCompatTextView delete, AppCompatImageView goBack, AppCompatImageView imgPhoto) {
        this.root = root;
        this.delete = delete;
        this.goBack = goBack;
        this.imgPhoto = imgPhoto;
    }

    /**
     * Returns the root field, the RelativeLayout given to the constructor.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
