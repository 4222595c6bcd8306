/*
 * Holds one process-wide cloud scan client, reached through ScannerHolder.instance and created on
 * first access to that holder. initScanner must run with a Context before cloudScanner is used,
 * since the field is null until then; each call replaces the client.
 */
package app.virusscan;

import android.content.Context;

import com.lorlebex.sdk.cloudscan.CloudScanClient;
import com.lorlebex.sdk.data.Region;

public final class VirusScanner {
    public CloudScanClient cloudScanner;

    public static final class ScannerHolder {
        public static final VirusScanner instance = new VirusScanner();
    }

    public final void initScanner(Context context) {
        CloudScanClient.Config config = new CloudScanClient.Config(context);
        config.region = Region.BAIDU;
        config.connectTimeout = 30000;
        config.socketTimeout = 30000;
        cloudScanner = new CloudScanClient(config);
    }
}
