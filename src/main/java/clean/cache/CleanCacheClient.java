/*
 * Sends HTTP requests carrying an API key read from the app manifest, and keeps server-given
 * validity times in SharedPreferences so repeat calls can skip the network. fetchSdkInfo does a
 * GET, tried up to three times, while its stored expiry has passed; it parses the JSON reply into
 * values saved through PrefsStore. postJson POSTs a JSON body, also tried up to three times, and
 * returns 200 without sending while its own stored expiry lies ahead. Both work out an expiry from
 * the Cache-Control header as current seconds plus the number after the first "=", but they keep
 * it in two different preference files.
 */
package clean.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CleanCacheClient {

    public Context context;

    public CleanCacheClient(Context context) {
        this.context = context;
    }

    /**
     * Returns "" when the package lookup fails or the manifest has no metadata bundle; if a bundle
     * exists without this key, Bundle.getString gives null instead.
     */
    public static String getApiKey(Context context){
        String apiKey = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            apiKey = aBundle.getString("com.lorlebex.cleansdk.ApiKey");

        } catch (PackageManager.NameNotFoundException e) {
            String msg = e.getMessage();
        } catch (NullPointerException e) {
            String msg = e.getMessage();
        }
        return apiKey;
    }

    public final boolean fetchSdkInfo(String urlStr) throws IOException, JSONException {

        SharedPreferences sp = context.getSharedPreferences("lorlebex_clean_cache_sdk_shared_pref", 0);

        // A missing entry reads as 0, so the first call always fetches, because current seconds
        // are never below 0.
        Long local_expire = sp.getLong("sdk_info_expire", 0);
        Long local_time = System.currentTimeMillis() / 1000;

        // While the stored expiry is still ahead, the method returns true at once without any
        // request.
        if (local_time >= local_expire) {

            URL url = new URL(urlStr);

            String result = null;
            // Only a non-200 response leads to another attempt; an IOException from connecting or
            // reading leaves the method, after the finally block disconnects.
            int tryCount = 3;
            while (tryCount > 0) {
                tryCount--;
                HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                try {
                    urlConn.setConnectTimeout(5000);
                    urlConn.setReadTimeout(7000);
                    urlConn.setRequestProperty("X-TL-APIKEY", getApiKey(context));

                    int responseCode = urlConn.getResponseCode();

                    if (responseCode == urlConn.HTTP_OK) {

                        // the server tells how long the sdk info stays valid
                        String expire_cache_header = urlConn.getHeaderField("Cache-Control");
                        if (expire_cache_header != null && expire_cache_header.contains("=")) {
                            // For "max-age=3600" the text after the first "=" is "3600"; a
                            // non-numeric value throws NumberFormatException out of the method.
                            Integer api_expire_seconds = Integer.valueOf(expire_cache_header.split("=")[1]);
                            // Worked example: at 1000 seconds with 3600 the expiry becomes 4600,
                            // so calls before 4600 skip the fetch.
                            Long expire_ts = System.currentTimeMillis() / 1000 + api_expire_seconds;

                            // The expiry is saved before the body is read, so a later empty body
                            // or bad JSON still suppresses fetches until it passes.
                            SharedPreferences.Editor editor = context.getSharedPreferences("lorlebex_clean_cache_sdk_shared_pref", 0).edit();
                            editor.putLong("sdk_info_expire", expire_ts);
                            editor.commit();
                        }

                        InputStream in = urlConn.getInputStream();

                        // Each line gets "\n" appended, and an empty body leaves result null,
                        // which makes the method return false.
                        StringBuffer out = new StringBuffer();
                        if (in != null) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                            String line;
                            while ((line = reader.readLine()) != null) {
                                out.append(line + "\n");
                            }

                            if (out.length() != 0) {
                                result = out.toString();
                            }
                        }

                        // The first 200 ends the loop whether or not a body arrived; three non-200
                        // replies leave result null.
                        break;
                    }
                } finally {
                    if (urlConn != null) {
                        urlConn.disconnect();
                    }
                }
            }

            if (result != null) {
                // Malformed JSON throws JSONException to the caller, after the expiry has already
                // been stored.
                JSONObject resultJSON = new JSONObject(result);

                // optString yields "" when "api_version" is absent.
                String api_version = resultJSON.optString("api_version");
                PrefsStore.putPref(context, "sdk_info_api_version", api_version);

                JSONArray stats = new JSONArray();
                // A missing or JSON-null "stat" leaves the empty array, so an empty string is
                // stored.
                if (!resultJSON.isNull("stat")) {
                    stats = resultJSON.optJSONArray("stat");
                }
                StringBuilder stat_info_builder = new StringBuilder();
                // Each element is followed by a comma, so ["a","b"] is stored as "a,b,".
                for (int i = 0; i < stats.length(); i++)
                {
                    stat_info_builder.append(stats.get(i));
                    stat_info_builder.append(",");
                }
                PrefsStore.putPref(context, "extra_info_field", stat_info_builder.toString());

                SharedPreferences.Editor editor = context.getSharedPreferences("lorlebex_clean_cache_sdk_shared_pref", 0).edit();
                // Whenever new stat info is stored, this flag goes back to false.
                editor.putBoolean("extra_info_sent", false);
                editor.commit();

                return true;
            }
        } else {
            return true;
        }

        // Reached only when a fetch was due but no body was obtained.
        return false;

    }

    /**
     * Returns the HTTP status of the first attempt that gets a response, 200 with no request while
     * "key_expire" is ahead, or 500 once all three attempts threw IOException; a non-200 status is
     * returned without retrying.
     */
    public final int postJson(String urlStr, String body) throws MalformedURLException
    {
        int responseCode;
        int tryCount = 3;
        HttpURLConnection urlConnection = null;

        // A bad URL throws MalformedURLException before any attempt or expiry check.
        URL url = new URL(urlStr);
        while (tryCount > 0) {
            tryCount--;

            try {
                // skip the request while the cached key has not expired
                SharedPreferences sp = context.getSharedPreferences("lorlebex_clean_sdk_shared_pref", 0);

                Long local_expire = sp.getLong("key_expire", 0);
                Long local_time = System.currentTimeMillis() / 1000;
                // The check runs again on each attempt, so an expiry saved by an earlier call
                // short-circuits here.
                if (local_time < local_expire) {

                    return HttpURLConnection.HTTP_OK;
                }

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(7000);
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestProperty("X-TL-APIKEY", getApiKey(context));
                // The body is sent as UTF-8, and closing the writer finishes the request body
                // before the status is read.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                writer.write(body);
                writer.close();
                responseCode = urlConnection.getResponseCode();
                urlConnection.getResponseCode();
                String responseMsg = urlConnection.getResponseMessage();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // the server tells how long the key stays valid
                    String expire_cache_header = urlConnection.getHeaderField("Cache-Control");
                    if (expire_cache_header != null && expire_cache_header.contains("=")) {
                        Integer api_expire_seconds = Integer.valueOf(expire_cache_header.split("=")[1]);
                        // With "max-age=600" at 1000 seconds, later calls return 200 without
                        // sending until 1600.
                        Long expire_ts = api_expire_seconds + System.currentTimeMillis() / 1000;
                        SharedPreferences.Editor editor = context.getSharedPreferences("lorlebex_clean_sdk_shared_pref", 0).edit();
                        editor.putLong("key_expire", expire_ts);
                        editor.commit();
                    }
                }

                return responseCode;
            } catch (IOException e) {
                String error = e.getMessage();
                continue;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

        }

        // This 500 is produced locally, not by a server, after all three attempts failed.
        return 500;

    }
}
