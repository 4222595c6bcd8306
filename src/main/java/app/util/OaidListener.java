/*
 * Receives the device identifier from the identifier SDK callback, stores a value under the "oaid"
 * key through SpUtils, then notifies the callback. When the supplier is null, the id is empty, or
 * the id equals the constant checked in onSupport, it stores a generated id instead. That id joins
 * ServerTimeClock time, a six-digit random number and ChannelUtil's hash of the app channel, and
 * ends in "-un". loadPemFromAssets separately reads a bundled PEM asset as text.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;


import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import analytics.EventReporter;

import app.click.ItemClickHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class OaidListener implements IIdentifierListener {
    public static final int DEFAULT_CODE = 0;
    /**
     * onSupport casts this to ItemClickHandler, so any other OaidCallback implementation fails
     * with ClassCastException.
     */
    public OaidCallback callback;
    public boolean started = false;

    /**
     * Every path notifies a set callback exactly once: the null-supplier path does so before
     * returning early, and the other paths do so at the end.
     */
    @Override
    public final void onSupport(IdSupplier idSupplier) {
        if (idSupplier == null) {
            Logger2.i("i", "onSupport: supplier is null");
            // Fallback id: time, random six-digit number and channel hash
            int random = (int) ((Math.random() * 9.0d + 1.0d) * 100000.0d);
            long now = ServerTimeClock.InstanceHolder.instance.now();
            AppContext appContext = AppContext.InstanceHolder.instance;
            String value = now + "-" + random + "-" + ChannelUtil.hash(ChannelUtil.getChannel(appContext.application)) + "-un";
            SpUtils.putValue(appContext.application, "oaid", value);
            OaidCallback oaidCallback = this.callback;
            if (oaidCallback != null) {
                ((ItemClickHandler) oaidCallback).onComplete();
            }
            return;
        }
        String oaid = idSupplier.getOAID();
        if (!TextUtils.isEmpty(oaid)) {
            Logger2.i("i", "onSupport: oaid: " + oaid);
            Log.d("i", "onSupport: oaid: " + oaid);
            // A match is handled like a missing id: a generated value is stored and, only on this
            // path, EventReporter.reportBasic() is also called.
            if ("00000000-0000-0000-0000-000000000000".equals(oaid)) {
                int random = (int) ((Math.random() * 9.0d + 1.0d) * 100000.0d);
                long now = ServerTimeClock.InstanceHolder.instance.now();
                AppContext appContext = AppContext.InstanceHolder.instance;
                String value = now + "-" + random + "-" + ChannelUtil.hash(ChannelUtil.getChannel(appContext.application)) + "-un";
                SpUtils.putValue(appContext.application, "oaid", value);
                EventReporter.reportBasic();
            } else {
                SpUtils.putValue(AppContext.InstanceHolder.instance.application, "oaid", oaid);
            }
        } else {
            // An empty or null id stores a generated value without reporting.
            int random = (int) ((Math.random() * 9.0d + 1.0d) * 100000.0d);
            long now = ServerTimeClock.InstanceHolder.instance.now();
            AppContext appContext = AppContext.InstanceHolder.instance;
            String value = now + "-" + random + "-" + ChannelUtil.hash(ChannelUtil.getChannel(appContext.application)) + "-un";
            SpUtils.putValue(appContext.application, "oaid", value);
        }
        OaidCallback oaidCallback = this.callback;
        if (oaidCallback != null) {
            ((ItemClickHandler) oaidCallback).onComplete();
        }
    }

    /**
     * readLine strips terminators and each line gets '\n' back, so the text always ends with a
     * newline. A missing or unreadable asset gives "". try-with-resources closes both streams.
     */
    public final String loadPemFromAssets(Context context) {
        try (InputStream open = context.getAssets().open("com.dralarix.zhihai.chaoji.cert.pem");
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open))) {
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return sb.toString();
                }
                sb.append(readLine);
                sb.append('\n');
            }
        } catch (IOException e) {
            Logger2.i("i", "loadPemFromAssetFile failed");
            return "";
        }
    }

    public interface OaidCallback {
    }

    public static final class InstanceHolder {
        public static final OaidListener instance = new OaidListener();
    }
}
