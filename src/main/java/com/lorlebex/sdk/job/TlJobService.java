package com.lorlebex.sdk.job;

import android.app.job.JobParameters;
import android.app.job.JobService;

import java.util.ArrayList;

import app.virusscan.VirusScanner;

import com.lorlebex.sdk.cloudscan.CloudScanClient;

/**
 * Periodic background job of the scan SDK (scheduled by CloudScanClient.scheduleJob): refreshes
 * the APK hash and verdict caches with a quiet scan of the installed user apps (skipped while a
 * scan with a listener runs).
 */
public final class TlJobService extends JobService {
    @Override
    public boolean onStartJob(final JobParameters params) {
        VirusScanner scanner = VirusScanner.ScannerHolder.instance;
        if (scanner.cloudScanner == null) {
            scanner.initScanner(getApplicationContext());
        }
        final CloudScanClient client = scanner.cloudScanner;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> pkgs = new ArrayList<>();
                for (android.content.pm.ApplicationInfo ai : getPackageManager().getInstalledApplications(0)) {
                    if ((ai.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0) pkgs.add(ai.packageName);
                }
                if (client.listener == null) CloudScanClient.scanPackageList(client, pkgs);
                jobFinished(params, false);
            }
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
