/*
 * Typed holder for a permission screen: a back icon and two ShapeTextView buttons, one for
 * app-usage access and one for storage, under a LinearLayoutCompat root that getRoot returns.
 */
package binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import com.hjq.shape.view.ShapeTextView;

/** Binding of layout activity_permission. */
public final class PermissionBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final ShapeTextView appUsageBtn;
    public final AppCompatImageView goBack;
    public final ShapeTextView storageBtn;

    /**
     * Stores each view as given, with no null checks, so the caller must pass the inflated views.
     */
    public PermissionBinding(LinearLayoutCompat rootView, ShapeTextView appUsageBtn, AppCompatImageView goBack, ShapeTextView storageBtn) {
        this.rootView = rootView;
        this.appUsageBtn = appUsageBtn;
        this.goBack = goBack;
        this.storageBtn = storageBtn;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
