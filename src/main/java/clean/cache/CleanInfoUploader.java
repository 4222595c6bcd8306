/*
 * Uploads a report about the host app and device to the server, then passes the outcome to the
 * owning client's handler so the scan can start or fail. run() gathers the package name, signature
 * hash, version and device info from the LorlebexClient. It posts them as JSON to the versioned
 * clean endpoint through CleanCacheClient and maps the HTTP status or exception to a message. A
 * 200 response, or having no network at all, posts message 3, which starts the requested scan. Any
 * other outcome posts message 4 with an error code for the scan listener.
 */
package clean.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CleanInfoUploader implements Runnable {
    public final LorlebexClient owner;
    public final ArrayList appInfos;

    public CleanInfoUploader(LorlebexClient owner) {
        this.owner = owner;
        this.appInfos = null;
    }

    @Override
    public final void run() {
        // Holds the HTTP code once the post returns, and is reused for the error code when an
        // exception is caught.
        Integer statusCode = 0;
        if (LorlebexClient.isNetworkAvailable(this.owner.context)) {
            LorlebexClient client = this.owner;
            Context appContext = client.context;
            ArrayList arrayList = this.appInfos;
            try {
                JSONObject payload = new JSONObject();
                payload.put("sv", "3.0.4.20230515");
                payload.getString("sv");
                payload.put("hpn", client.context.getPackageName());
                payload.getString("hpn");
                String signature = client.getSignatureSha1();
                // Signature, version name and version code are optional: each getter returns null
                // on failure, and the key is then left out of the payload.
                if (signature != null) {
                    payload.put("hcs1", signature);
                    payload.getString("hcs1");
                }
                payload.put("ha", LorlebexClient.tag);
                payload.getString("ha");
                String versionName = client.getVersionName();
                if (versionName != null) {
                    payload.put("hvn", versionName);
                    payload.getString("hvn");
                }
                Integer versionCode = client.getVersionCode();
                if (versionCode != null) {
                    payload.put("hvc", versionCode.toString());
                    payload.getString("hvc");
                }
                Object jsonArray = new JSONArray();
                if (arrayList != null) {
                    Iterator iterator = arrayList.iterator();
                    while (iterator.hasNext()) {
                        ((JSONArray) jsonArray).put(((PkgInfo) iterator.next()).toJson());
                    }
                }
                payload.put("pks", jsonArray);
                payload.getString("pks");
                payload.put("info", client.buildDeviceInfo());
                payload.getString("info");
                SharedPreferences sharedPref = appContext.getSharedPreferences("lorlebex_clean_cache_sdk_shared_pref", Context.MODE_PRIVATE);
                // The API version comes from shared preferences with "3" as fallback, so by
                // default the request path is baseUrl followed by "v3/clean".
                String apiVersion = sharedPref.getString("sdk_info_api_version", "3");
                client.readExtraInfo();
                payload.toString();
                CleanCacheClient cleanCacheHttp = new CleanCacheClient(client.context);
                int code = cleanCacheHttp.postJson(client.baseUrl + "v" + apiVersion + "/clean", payload.toString());
                statusCode = code;
                if (code == 200) {
                    client.postMessage(3, "");
                } else {
                    // Same mapping as dispatchHttpStatus: 401 and 406 give 2, 403 gives 8, 504
                    // gives 7, and any other non-200 code gives 0; e.g. a 504 posts message 4 with
                    // 7.
                    client.postMessage(4, Integer.valueOf(statusCode != 401
                            ? (statusCode == 403 ? 8 : (statusCode != 406 ? (statusCode != 504 ? 0 : 7) : 2))
                            : 2));
                }
            } catch (JSONException e) {
                e.getMessage();
                // JSON build errors are reported as code 4, I/O failures as 5 and anything else as
                // 0.
                statusCode = 4;
                client.postMessage(4, statusCode);
            } catch (IOException e2) {
                e2.getMessage();
                statusCode = 5;
                client.postMessage(4, statusCode);
            } catch (Exception e2) {
                e2.getMessage();
                statusCode = 0;
                client.postMessage(4, statusCode);
            }
        } else {
            String tag = LorlebexClient.tag;
            // Without a network the upload is skipped and the scan still starts, exactly as after
            // a 200 response.
            this.owner.postMessage(3, "");
        }
    }
}
