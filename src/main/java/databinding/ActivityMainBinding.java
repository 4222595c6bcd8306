/*
 * Keeps the main screen's views: a home tab, a mine tab and a ViewPager2, all under a
 * RelativeLayout root. The constructor stores each reference unchanged, and getRoot returns the
 * root layout to meet the ViewBinding contract.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/** Binding of layout activity_main. */
public final class ActivityMainBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout tabHome;
    public final LinearLayout tabMine;
    public final ViewPager2 viewPager;

    public ActivityMainBinding(RelativeLayout rootView, LinearLayout tabHome, LinearLayout tabMine, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabHome = tabHome;
        this.tabMine = tabMine;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
