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
        // The page count follows the state's items list, but createFragment indexes
        // DOWNLOAD_PATHS, so items must not outgrow that array of six.
        return ((FensaRenState) host.presenter).items.size();
    }

    public CleanPagerAdapter(FensaRenActivity activity, FragmentManager fragmentManager,
                             Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.activity = activity;
    }

    @Override
    public final Fragment createFragment(int index) {
        // Index 0 passes the marker "all" rather than a directory; every other index passes a path
        // suffix.
        String rootPath = FensaRenState.DOWNLOAD_PATHS[index];
        Bundle bundle = new Bundle();
        bundle.putString("rootPath", rootPath);
        Fragment fragment = new FensaRenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
