/*
 * Keeps the views of the virus-scan result screen: a back image, a ShapeTextView commit button and
 * the toolbar under a RelativeLayout root. The constructor only stores them. getRoot returns the
 * root typed as RelativeLayout, narrowing ViewBinding's View return so callers need no cast.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.hjq.shape.view.ShapeTextView;

/** Binding of layout activity_virus_result. */
public final class ActivityVirusResultBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final AppCompatImageView back;
    public final ShapeTextView btCommit;
    public final Toolbar toolbar;

    public ActivityVirusResultBinding(RelativeLayout rootView, AppCompatImageView back, ShapeTextView btCommit, Toolbar toolbar) {
        this.rootView = rootView;
        this.back = back;
        this.btCommit = btCommit;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
