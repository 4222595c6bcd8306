/*
 * Runs one cloud scan of an app list on a CloudScanClient, reporting through its sendMessage
 * codes. It claims the client by setting its listener and clearing the cancel flag, posts code 1,
 * then sets totalCount and resets scannedCount before scanning. Success posts code 5 with the
 * results and schedules a follow-up job; any exception posts code 4.
 */
package com.lorlebex.sdk.cloudscan;

import com.lorlebex.sdk.data.AppInfo;
import a1.MetadataDecoder;

import java.util.List;
import java.util.Objects;

public final class ScanTask implements Runnable {
    public final CloudScanClient scanner;
    public final MetadataDecoder listener;
    public final List apps;

    public ScanTask(CloudScanClient cloudScanClient, MetadataDecoder listener, List apps) {
        this.scanner = cloudScanClient;
        this.listener = listener;
        this.apps = apps;
    }

    @Override
    public final void run() {
        try {
            CloudScanClient cloudScanClient = this.scanner;
            // Only one scan may run at a time
            if (cloudScanClient.listener == null) {
                cloudScanClient.listener = this.listener;
                cloudScanClient.cancelled = Boolean.FALSE;
                cloudScanClient.sendMessage(1, null);
                List apps = this.apps;
                if (apps == null) {
                    // A null list is reported as error code 2 rather than thrown.
                    this.scanner.sendMessage(4, 2);
                    return;
                }

                this.scanner.totalCount = CloudScanClient.collectApkPaths(this.scanner, apps).size();
                CloudScanClient cloudScanClient2 = this.scanner;
                cloudScanClient2.scannedCount = 0;
                List<AppInfo> result = CloudScanClient.scanPackageList(cloudScanClient2, this.apps);
                if (result == null) return; // cancelled: 7 already posted
                for (AppInfo localPackage : result) {
                    // A null entry throws NullPointerException, which the catch below reports as
                    // code 4.
                    Objects.requireNonNull(localPackage);
                }
                this.scanner.sendMessage(5, result);
                CloudScanClient.scheduleJob(this.scanner);
            }
        } catch (Exception e) {
            int errorCode = this.scanner.handleException(e);
            // A zero code sends the exception message instead.
            if (errorCode == 0) {
                this.scanner.sendMessage(4, e.getMessage());
            } else {
                this.scanner.sendMessage(4, errorCode);
            }
        }
    }
}
