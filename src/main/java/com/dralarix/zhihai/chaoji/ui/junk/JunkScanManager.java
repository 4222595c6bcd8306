/*
 * Singleton that receives junk scanner callbacks, stores each found file as an AllaTix database
 * row and reports completion. notifyScanFinish marks the scan finished, calls the registered
 * JunkScanOverCallback and, if a home-screen callback is set, posts the formatted database total
 * to the main thread. Five per-category done flags decide whether the error and timeout paths
 * still need to report.
 */
package com.dralarix.zhihai.chaoji.ui.junk;

import android.content.Context;

import com.dralarix.zhihai.chaoji.db.AppDatabase;
import com.dralarix.zhihai.chaoji.ui.animpage.LottieAnimActivity;
import com.dralarix.zhihai.chaoji.ui.main.HomeFragment;
import com.dralarix.zhihai.chaoji.ui.main.MainListener;

import app.junk.scan.FileBean;

import junk.cache.DatabaseHelper;

import app.callback.TaskRunnable;

import app.db.AppDaoManager;

import app.allatix.AllaTix;

import app.clean.JunkScanController;
import app.clean.JunkScanListener;
import app.clean.JunkScanner;

import thread.MainThreadPoster;

import app.util.FileUtils;
import app.util.Logger2;

public final class JunkScanManager implements JunkScanListener {

    @Override
    public void onError(int i) {
        Logger2.e("Junk", "error" + i);
        this.finished = true;
        if (this.cacheDone && this.apkDone && this.adDone && this.logDone && this.tmpDone) {
            return;
        }
        notifyScanFinish();
    }

    @Override
    public void onJunkEmitOne(FileBean fileBean) {
        Logger2.i("Junk", "onLogJunkEmitOne");
        String str = fileBean.name;
        String str2 = fileBean.path;
        // Keeps the stored size non-negative when the scanner reports a negative one;
        // Long.MIN_VALUE is the one value that stays negative.
        long abs = Math.abs(fileBean.size);
        Logger2.i("Junk", "onLogJunkEmitOne: " + fileBean.toString());
        AllaTix allaTix = new AllaTix();
        allaTix.path = str2;
        allaTix.size = abs;
        allaTix.name = str;
        // Every emitted file goes to group 1, which JunkScanOverCallback reads back as the second
        // group built in initData.
        allaTix.motherIndex = 1;
        this.database.dao().insert(allaTix);
    }

    @Override
    public void onTimeOut() {
        Logger2.i("Junk", "onTimeOut");
        // Unlike onError, this path leaves setting finished to notifyScanFinish.
        if (this.cacheDone && this.apkDone && this.adDone && this.logDone && this.tmpDone) {
            return;
        }
        notifyScanFinish();
    }

    /**
     * Both interfaces are empty; this class casts stored instances to MainListener and
     * JunkScanOverCallback, so other implementations fail with ClassCastException.
     */
    public interface ScanCallback {
    }

    public interface ScanListener {
    }

    /**
     * Synchronised on the class so concurrent first calls create one instance; only the first
     * caller's context is used to open the database.
     */
    public static JunkScanManager getInstance(Context context) {
        JunkScanManager junkScanManager;
        synchronized (JunkScanManager.class) {
            if (instance == null) {
                instance = new JunkScanManager(context);
            }
            junkScanManager = instance;
        }
        return junkScanManager;
    }

    /**
     * Each scan type starts only if copying the asset databases succeeds just before it, so a
     * failed copy skips that type while the others still run, in the order 3, 4, 5, 6, 2, 1.
     */
    public void startScan() {
        JunkScanController junkScanController = (JunkScanController) this.junkScanner;
        if (DatabaseHelper.copyAssetDatabasesWithRetry(JunkScanController.appContext)) {
            junkScanController.startScan(this, 3);
        }
        JunkScanController junkScanController2 = (JunkScanController) this.junkScanner;
        if (DatabaseHelper.copyAssetDatabasesWithRetry(JunkScanController.appContext)) {
            junkScanController2.startScan(this, 4);
        }
        JunkScanController junkScanController3 = (JunkScanController) this.junkScanner;
        if (DatabaseHelper.copyAssetDatabasesWithRetry(JunkScanController.appContext)) {
            junkScanController3.startScan(this, 5);
        }
        JunkScanController junkScanController4 = (JunkScanController) this.junkScanner;
        if (DatabaseHelper.copyAssetDatabasesWithRetry(JunkScanController.appContext)) {
            junkScanController4.startScan(this, 6);
        }
        JunkScanController junkScanController5 = (JunkScanController) this.junkScanner;
        if (DatabaseHelper.copyAssetDatabasesWithRetry(JunkScanController.appContext)) {
            junkScanController5.startScan(this, 2);
        }
        JunkScanController junkScanController6 = (JunkScanController) this.junkScanner;
        if (DatabaseHelper.copyAssetDatabasesWithRetry(JunkScanController.appContext)) {
            junkScanController6.startScan(this, 1);
        }
    }

    public void notifyScanFinish() {
        // Set before notifying, so a listener registered afterwards sees the scan as finished and
        // gets no scanning animation.
        this.finished = true;
        ScanListener scanListener = this.listener;
        if (scanListener != null) {
            ((JunkScanOverCallback) scanListener).onScanOver();
        }
        if (this.callback != null) {
            // The sum over all stored rows, not over one group.
            long queryTotalSize = this.database.dao().getTotalSize();
            ScanCallback scanCallback = this.callback;
            String[] formatFileSize = FileUtils.formatFileSize(queryTotalSize);
            final HomeFragment homeFragment = ((MainListener) (scanCallback)).fragment;
            int i = HomeFragment.DEFAULT_STATE;
            MainThreadPoster.post(new TaskRunnable(homeFragment, formatFileSize, 8));
        }
    }

    /**
     * Null clears the listener; otherwise an unfinished scan opens the animation, and a finished
     * one with pendingScanOver set delivers onScanOver at once.
     */
    public void setListener(ScanListener scanListener) {
        this.listener = scanListener;
        if (scanListener == null) {
            return;
        }
        if (!this.finished) {
            final JunkCleanActivity junkCleanActivity = ((JunkScanOverCallback) scanListener).activity;
            LottieAnimActivity.start(junkCleanActivity, "junk_scanning", JunkCleanActivity.defaultState);
        }
        if (this.pendingScanOver && this.finished) {
            ((JunkScanOverCallback) this.listener).onScanOver();
        }
    }

    public void checkAllFinish() {
        // Reports only when all five categories have set their done flag.
        if (this.cacheDone && this.apkDone && this.adDone && this.logDone && this.tmpDone) {
            Logger2.i("Junk", "checkAllFinish --->>>>>> ");
            notifyScanFinish();
        }
    }

    public JunkScanManager(Context context) {
        // Starts finished, so a listener registered before any scan opens no scanning animation.
        this.finished = true;
        this.pendingScanOver = false;
        if (this.database == null) {
            this.database = AppDaoManager.getInstance().getDatabase(context);
        }
    }

    public static JunkScanManager instance;

    public ScanListener listener;

    public ScanCallback callback;

    public AppDatabase database;

    public boolean finished;

    public boolean pendingScanOver;

    public JunkScanner junkScanner;

    /**
     * Per-category completion flags read by checkAllFinish, onError and onTimeOut.
     */
    public boolean cacheDone;
    public boolean apkDone;
    public boolean adDone;
    public boolean logDone;
    public boolean tmpDone;
}
