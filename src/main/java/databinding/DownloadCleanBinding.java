/*
 * Holds the views of the download-clean screen: a TabLayout over a ViewPager2, a sort container
 * and a back image, inside a LinearLayoutCompat root. The constructor just stores the five
 * references, and getRoot gives back the root as a plain View. Nothing here connects the tabs to
 * the pages; that is left to whoever holds the binding.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** Binding of layout download_clean. */
public final class DownloadCleanBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final FrameLayout layoutSort;
    public final AppCompatImageView setBack;

    public DownloadCleanBinding(LinearLayoutCompat rootView, TabLayout tabLayout, ViewPager2 viewPager,
                                FrameLayout layoutSort, AppCompatImageView setBack) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.layoutSort = layoutSort;
        this.setBack = setBack;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
