/*
 * Holds the large-file screen shell: back image, sort frame, toolbar, a RecyclerView of tabs and a
 * NestedViewPager for the pages. The tab list and the pager are kept separate, and nothing here
 * keeps their positions in step.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralarix.zhihai.chaoji.ui.apk.NestedViewPager;

/** Binding of activity_large_file. */
public final class LargeFileBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final AppCompatImageView backButton;
    public final FrameLayout sortLayout;
    public final RecyclerView tabList;
    public final Toolbar toolbar;
    public final NestedViewPager pager;

    /**
     * References are stored as given, with no null checks.
     */
    public LargeFileBinding(RelativeLayout rootView, AppCompatImageView backButton, FrameLayout sortLayout,
                            RecyclerView tabList, Toolbar toolbar, NestedViewPager pager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.sortLayout = sortLayout;
        this.tabList = tabList;
        this.toolbar = toolbar;
        this.pager = pager;
    }

    /**
     * Returns the root typed as View; use rootView directly for RelativeLayout methods.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
