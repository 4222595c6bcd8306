/*
 * Holds a JunkScanManager and the Activity it belongs to in two public final fields, typed as a
 * CleanSdkInitListener, and declares no methods.
 */
package junk;

import android.app.Activity;

import com.dralarix.zhihai.chaoji.ui.junk.JunkScanManager;

import app.clean.CleanSdkInitListener;

/**
 * 持有 JunkScanManager 与所属 Activity 的 JunkActionListener 实现。
 */
public final class JunkActivityBinding implements CleanSdkInitListener {
    public final JunkScanManager presenter;
    public final Activity activity;

    public JunkActivityBinding(JunkScanManager presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }
}
