/*
 * Serves pages from a growing fragment list to a ViewPager and remembers which page is shown.
 * startUpdate records the pager whenever an update begins. From then on, addFragment notifies the
 * pager and re-applies the offscreen limit; before that, it only appends.
 */
package app.manage;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public final class FragmentListPagerAdapter<F extends Fragment> extends FragmentPagerAdapter {

    public final ArrayList<F> fragments = new ArrayList<>();
    /**
     * Gets one null entry per added fragment, so it keeps the same length as fragments.
     */
    public final ArrayList<String> titles = new ArrayList<>();
    public F currentFragment;
    public ViewPager viewPager;
    /**
     * 是否缓存全部页面
     */
    public boolean limitOffscreen = true;

    public FragmentListPagerAdapter(FragmentActivity fm) {
        super(fm.getSupportFragmentManager());
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    /** The page shown now becomes currentFragment. */
    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (F) object;
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    // 记录 ViewPager 并设置预加载页数
    @Override
    public final void startUpdate(ViewGroup container) {
        super.startUpdate(container);
        // -1 is View.NO_ID; the container needs an id because FragmentPagerAdapter builds its
        // fragment tags from it.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
        if (container instanceof ViewPager) {
            viewPager = (ViewPager) container;
            // With limitOffscreen set and 3 fragments the limit is 3, which keeps every page
            // alive; otherwise it is 1.
            viewPager.setOffscreenPageLimit(limitOffscreen ? getCount() : 1);
        }
    }

    public final void addFragment(F fragment) {
        fragments.add(fragment);
        titles.add(null);

        if (viewPager != null) {
            // 通知数据已变化
            notifyDataSetChanged();
            viewPager.setOffscreenPageLimit(limitOffscreen ? getCount() : 1);
        }
    }
}
