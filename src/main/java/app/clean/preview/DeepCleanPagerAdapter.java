/*
 * Supplies the ViewPager2 pages of the deep-clean activity. Each position gets a new
 * DeepCleanPreviewFragment, with the keyword at that position in the activity's titleNode as its
 * folder name and the titleNode category as its file type. The page count comes from the
 * DeepCleanSession presenter's tabTitles, the same list TabTitleBinder reads for the tab labels.
 */
package app.clean.preview;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dralarix.zhihai.chaoji.ui.special.clean.DeepCleanActivity;

import base.BaseActivity;

public final class DeepCleanPagerAdapter extends FragmentStateAdapter {
    /**
     * Host activity, read again on every call, so the count and keywords reflect its fields at
     * that moment.
     */
    public final DeepCleanActivity activity;

    public DeepCleanPagerAdapter(DeepCleanActivity deepCleanActivity, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.activity = deepCleanActivity;
    }

    @Override
    public final int getItemCount() {
        BaseActivity baseActivity = this.activity;
        int defaultTab = DeepCleanActivity.DEFAULT_TAB;
        // The page count follows tabTitles, but createFragment indexes titleNode.keywords. Both
        // lists must match in length and order.
        return ((DeepCleanSession) baseActivity.presenter).tabTitles.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        // Throws IndexOutOfBoundsException when keywords is shorter than tabTitles.
        String folderName = this.activity.titleNode.keywords.get(position);
        int type = this.activity.titleNode.category;
        int mode = DeepCleanPreviewFragment.DEFAULT_MODE;
        Bundle bundle = new Bundle();
        // DeepCleanPreviewFragment.initData reads back these exact keys, so renaming either one
        // here loses that argument.
        bundle.putString("folderName", folderName);
        bundle.putInt("type", type);
        Fragment fragment = new DeepCleanPreviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
