/*
 * Typed holder for a result screen: its RelativeLayout root, a toolbar title, a back icon and a
 * des2 text, read as public fields instead of findViewById calls.
 */
package binding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** Binding of layout all_result_layout. */
public final class AllResultBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final AppCompatTextView des2;
    public final AppCompatTextView toolbarTitle;
    public final AppCompatImageView back;

    public AllResultBinding(RelativeLayout rootView, AppCompatTextView des2, AppCompatTextView toolbarTitle, AppCompatImageView back) {
        this.rootView = rootView;
        this.des2 = des2;
        this.toolbarTitle = toolbarTitle;
        this.back = back;
    }

    /**
     * Gives back the RelativeLayout passed to the constructor, typed as View as the ViewBinding
     * interface declares.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
