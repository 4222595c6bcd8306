/*
 * Holds the scan state shared with VirusActivity: thread-safe lists of scan items, found threats
 * and threat items, counters, start and elapsed times, an error text, and the context and state
 * listener that initData sets. VirusScanCallback is an inner ScanResultListener bound to its
 * enclosing model.
 */
package com.dralarix.zhihai.chaoji.ui.virus;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

import app.virusscan.ScanResultListener;

import mvp.BasePresenter;

public final class VirusScanModel
        extends BasePresenter {
    /**
     * CopyOnWriteArrayList tolerates reads and writes from different threads; advanceScan reads
     * its size on every step.
     */
    public CopyOnWriteArrayList scanItems = new CopyOnWriteArrayList<>();
    public VirusActivity.VirusStateListener stateListener;
    public CopyOnWriteArrayList foundThreats = new CopyOnWriteArrayList<>();
    public long startTime;
    public long elapsedTime;
    public int totalCount;
    public int scannedCount;
    public int pendingCount;
    public int threatCount = 0;
    public int riskCount;
    public int safeCount;
    public int cleanCount;
    public CopyOnWriteArrayList threatItems = new CopyOnWriteArrayList<>();
    /** Set when the scan ended with an error; shown instead of the counts. */
    public String errorText;
    public int virusCount;
    public Context context;

    public VirusScanModel() {
        super(2);
    }

    public final class VirusScanCallback implements ScanResultListener {
        public final VirusScanModel model = VirusScanModel.this;
    }
}
