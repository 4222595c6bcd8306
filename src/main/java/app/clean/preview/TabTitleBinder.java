/*
 * Labels each tab from DeepCleanSession's tabTitles at the tab's position, so tab labels line up
 * with pages only while that list matches the titleNode keywords the pager uses.
 */
package app.clean.preview;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dralarix.zhihai.chaoji.ui.special.clean.DeepCleanActivity;

import base.BaseActivity;

public final class TabTitleBinder implements TabLayoutMediator.TabConfigurationStrategy {
    public final DeepCleanActivity activity;

    public TabTitleBinder(DeepCleanActivity deepCleanActivity) {
        this.activity = deepCleanActivity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        BaseActivity baseActivity = this.activity;
        int defaultTab = DeepCleanActivity.DEFAULT_TAB;
        // Assumes the activity's presenter is a DeepCleanSession and that each title is a
        // CharSequence. A position past the end of the list throws IndexOutOfBoundsException.
        tab.setText((CharSequence) ((DeepCleanSession) baseActivity.presenter).tabTitles.get(position));
    }
}
