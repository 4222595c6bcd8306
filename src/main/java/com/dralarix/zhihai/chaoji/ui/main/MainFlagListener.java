/*
 * Acts as the finish callback for storage stats and picture preload, and raises one HomeFragment
 * flag that HomeFunClickListener checks before opening a screen. Type 0 sets scanning; any other
 * type sets pendingRefresh.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import app.manage.StorageStatsHelper;
import com.dralarix.zhihai.chaoji.ui.picture.PreloadPictureFileManager;

public final class MainFlagListener implements StorageStatsHelper.FinishListener, PreloadPictureFileManager.PreloadListener {

    public final int type;
    public final HomeFragment fragment;

    @Override
    public final void onFinish() {
        switch (type) {
            case 0:
                fragment.scanning = true;
                break;
            default:
                fragment.pendingRefresh = true;
                break;
        }
    }

    public MainFlagListener(HomeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

}
