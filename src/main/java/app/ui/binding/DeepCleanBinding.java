/*
 * Holds a tabbed deep-clean screen: a TabLayout with a ViewPager2, a title, back and grid images
 * and two frame layouts. getRoot narrows its return type to LinearLayoutCompat, so callers get the
 * concrete root without a cast.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/** Binding of layout deep_clean. */
public final class DeepCleanBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final TabLayout tabLayout;
    public final AppCompatTextView toolbarTitle;
    public final ViewPager2 viewPager;
    public final AppCompatImageView goBack;
    public final AppCompatImageView gridIcon;
    public final FrameLayout layoutList;
    public final FrameLayout layoutSort;

    /**
     * TabLayout and ViewPager2 are only stored here. Nothing in this class links tabs to pages;
     * the caller has to do that, for example with a TabLayoutMediator.
     */
    public DeepCleanBinding(LinearLayoutCompat rootView, TabLayout tabLayout, AppCompatTextView toolbarTitle,
                            ViewPager2 viewPager, AppCompatImageView goBack, AppCompatImageView gridIcon,
                            FrameLayout layoutList, FrameLayout layoutSort) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.toolbarTitle = toolbarTitle;
        this.viewPager = viewPager;
        this.goBack = goBack;
        this.gridIcon = gridIcon;
        this.layoutList = layoutList;
        this.layoutSort = layoutSort;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
