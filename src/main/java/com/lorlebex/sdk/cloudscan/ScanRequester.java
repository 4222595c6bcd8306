/*
 * scan POSTs the prepared JSON body to the given URL with an API key from ScanConfig and the
 * configured timeouts, reads the whole response, and turns each entry of its pks array into an
 * AppInfo. Each verdict is matched back to the ApkMetadata with the same md5, ignoring case, to
 * get its path and package. It is then saved in the AppInfoStore and returned in response order. A
 * status other than 200 ends the call with an ErrorCodeException carrying that status.
 */
package com.lorlebex.sdk.cloudscan;

import android.content.Context;

import com.lorlebex.sdk.data.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import a1.StoreProvider;
import w9.ApkMetadata;
import x9.AppInfoStore;

/**
 * Sends one scan request (POST JSON, API key header) and reads the verdicts:
 * {"pks":[{"md5","score","virusName","needRecheck"}]}. Verdicts are cached by md5.
 */
final class ScanRequester {
    private final Context context;
    private final int connectTimeout;
    private final int socketTimeout;

    ScanRequester(Context context, int connectTimeout, int socketTimeout) {
        this.context = context;
        this.connectTimeout = connectTimeout;
        this.socketTimeout = socketTimeout;
    }

    List<AppInfo> scan(String url, String body, List<ApkMetadata> metas) throws IOException, JSONException, ErrorCodeException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json");
        con.setRequestProperty("Accept", "application/json");
        con.setRequestProperty("X-TL-APIKEY", ScanConfig.getApiKey(context));
        con.setConnectTimeout(connectTimeout);
        con.setReadTimeout(socketTimeout);
        try (OutputStream out = con.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        int code = con.getResponseCode();
        if (code != 200) {
            con.disconnect();
            throw new ErrorCodeException(code);
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = con.getInputStream()) {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        }
        // getJSONArray throws JSONException when pks is absent, so a reply without it fails the
        // whole call instead of returning an empty list.
        JSONArray pks = new JSONObject(buf.toString("UTF-8")).getJSONArray("pks");
        AppInfoStore store = (AppInfoStore) StoreProvider.get(context).store;
        List<AppInfo> result = new ArrayList<>();
        for (int i = 0; i < pks.length(); i++) {
            JSONObject o = pks.getJSONObject(i);
            AppInfo info = new AppInfo();
            info.md5 = o.getString("md5");
            // A missing score becomes -1 (unknown) and a missing needRecheck becomes 0; md5 is
            // required, and getString throws when it is missing.
            info.score = o.optInt("score", -1);
            info.virusName = o.optString("virusName", null);
            info.needRecheck = o.optInt("needRecheck", 0);
            // The loop does not stop at a match, so with two metas of the same md5 the last one's
            // path and package win; with no match, apkPath and packageName stay null.
            for (ApkMetadata m : metas) {
                if (info.md5.equalsIgnoreCase(m.md5)) {
                    info.apkPath = m.apkPath;
                    info.packageName = m.data.packageName;
                }
            }
            store.save(info);
            result.add(info);
        }
        return result;
    }
}
