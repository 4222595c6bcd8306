/*
 * Holds the views of the app-control screen: a back image, a tab RecyclerView, a toolbar and a
 * NestedViewPager, all under a LinearLayout root. The constructor only stores the five references
 * it is given. Nothing here links the tab list to the pager; getRoot hands back the root, as
 * ViewBinding requires.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dralarix.zhihai.chaoji.ui.apk.NestedViewPager;

/** Binding of layout activity_app_control. */
public final class ActivityAppControlBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatImageView back;
    public final RecyclerView rvHomeTab;
    public final Toolbar toolbar;
    public final NestedViewPager vpHomePager;

    public ActivityAppControlBinding(LinearLayout rootView, AppCompatImageView back, RecyclerView rvHomeTab, Toolbar toolbar, NestedViewPager vpHomePager) {
        this.rootView = rootView;
        this.back = back;
        this.rvHomeTab = rvHomeTab;
        this.toolbar = toolbar;
        this.vpHomePager = vpHomePager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
