/*
 * Checks that the SDK info endpoint answers before scans may run, and reports the result through
 * dispatchHttpStatus as a success or failure message on the client's main-thread handler. If the
 * first check fails, it switches the client to the default host and retries once. It then records
 * the host chosen for the region, both in the shared map and in preferences. Having no network is
 * treated as success.
 */
package clean.cache;

import java.util.HashMap;

public final class HostChecker implements Runnable {
    public final LorlebexClient owner;

    public HostChecker(LorlebexClient owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int code;
        boolean networkAvailable = LorlebexClient.isNetworkAvailable(this.owner.context);
        code = 200;
        if (networkAvailable) {
            String tag = LorlebexClient.tag;
            boolean manifest = false;
            // query the SDK info endpoint, retrying once on the default host
            try {
                CleanCacheClient client = new CleanCacheClient(this.owner.context);
                manifest = client.fetchSdkInfo(this.owner.baseUrl + "sdk/info/" + "3.0.4.20230515");
                // A failed first check moves the client to the default host for this retry and for
                // later requests, then tries once more.
                if (!manifest && this.owner.baseUrl != "https://sla-intl.lorlebex.com/") {
                    this.owner.baseUrl = "https://sla-intl.lorlebex.com/";
                    manifest = client.fetchSdkInfo(this.owner.baseUrl + "sdk/info/" + "3.0.4.20230515");
                }

                HashMap hashMap = LorlebexClient.hostByRegion;
                Object region = this.owner.region;
                Object baseUrl = this.owner.baseUrl;
                hashMap.put(region, baseUrl);
                // The host is stored even when both checks fail, so later requests start from the
                // default host.
                PrefsStore.putPref(this.owner.context, "host_url", this.owner.baseUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (manifest) {
                LorlebexClient.dispatchHttpStatus(this.owner, code);
                return;
            }
            // A failed check is reported as 403, which the listener receives as onError(8).
            code = 403;
            LorlebexClient.dispatchHttpStatus(this.owner, code);
        } else {
            String tag = LorlebexClient.tag;
            LorlebexClient.dispatchHttpStatus(this.owner, code);
        }
    }
}
