/*
 * Holds one APK's path and MD5 next to its ApkData and turns them into the JSON object of one
 * scan-request entry.
 */
package w9;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import x9.ApkData;

/** One hashed APK, as sent in the "pks" list of a scan request. */
public final class ApkMetadata {
    public String apkPath;
    public String md5;
    public ApkData data;

    public ApkMetadata(ApkData data) {
        this.data = data;
        this.apkPath = data.apkPath;
        this.md5 = data.md5;
    }

    /**
     * Every field but the path is sent, under short keys. md5 comes from this object, and the rest
     * comes straight from data.
     */
    public JSONObject toJson(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("md5", md5);
        json.put("pn", data.packageName);
        json.put("an", data.appName);
        json.put("vn", data.versionName);
        json.put("vc", data.versionCode);
        json.put("cs", data.certSha1);
        json.put("sys", data.isSystemApp);
        return json;
    }
}
