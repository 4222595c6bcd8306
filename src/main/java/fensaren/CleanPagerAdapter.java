package fensaren;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dralarix.zhihai.chaoji.ui.download.FensaRenActivity;

import base.BaseActivity;

public final class CleanPagerAdapter extends FragmentStateAdapter {
    public final FensaRenActivity activity;

    @Override
    public final int getItemCount() {
        BaseActivity host = activity;
        // The page count follows the state's items list.
        return ((FensaRenState) host.presenter).items.size();
    }

    public CleanPagerAdapter(FensaRenActivity activity, FragmentManager fragmentManager,
                             Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.activity = activity;
    }

    @Override
    public final Fragment createFragment(int index) {
        // The page's folder is found by its tab title, as tabs exist only for folders present. "all"
        // is the marker for every folder; the others are path suffixes.
        String rootPath = FensaRenState.DOWNLOAD_PATHS[java.util.Arrays.asList(FensaRenState.DOWNLOAD_LABELS).indexOf(((FensaRenState) activity.presenter).items.get(index))];
        Bundle bundle = new Bundle();
        bundle.putString("rootPath", rootPath);
        Fragment fragment = new FensaRenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
