/*
 * Gives each pager tab its title from FensaRenState.items, the list that CleanPagerAdapter also
 * indexes, so a tab and its page match.
 */
package fensaren;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dralarix.zhihai.chaoji.ui.download.FensaRenActivity;

import base.BaseActivity;

public final class TabTitleBinder implements TabLayoutMediator.TabConfigurationStrategy {
    public final FensaRenActivity activity;

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        BaseActivity host = activity;
        // Each entry of items is cast to CharSequence, so the list must hold text such as the
        // DOWNLOAD_LABELS values.
        tab.setText((CharSequence) ((FensaRenState) host.presenter).items.get(position));
    }

    public TabTitleBinder(FensaRenActivity activity) {
        this.activity = activity;
    }
}
