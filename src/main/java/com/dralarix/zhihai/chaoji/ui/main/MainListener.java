/*
 * Holds a HomeFragment for the junk scan and large file scan callbacks; the class itself declares
 * no methods.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import app.largefile.LargeFileScanner;
import com.dralarix.zhihai.chaoji.ui.junk.JunkScanManager;

public final class MainListener implements JunkScanManager.ScanCallback, LargeFileScanner.ScanResultCallback {

    public final HomeFragment fragment;

    public MainListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

}
