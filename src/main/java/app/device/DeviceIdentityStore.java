/*
 * Builds a DeviceInfo from a device string kept by the process-wide DeviceIdentityCache, and
 * computes an Adler-32 checksum over a DeviceInfo's fields. buildInfo holds the class-wide lock
 * for its whole run. It creates and initializes the cache once, then reads the cached string under
 * the cache's own monitor and loads it on a miss.
 */
package app.device;

import android.content.Context;

import app.text.StringUtils;
import androidx.viewbinding.ViewBindings;
import app.view.ViewFinder;

import java.util.zip.Adler32;

public final class DeviceIdentityStore {
    public static final Object lock = new Object();

    public static DeviceInfo info;

    /**
     * Formats the five fields into one string and returns the Adler-32 of its platform-default
     * charset bytes; when that formatted string is empty it returns 0 without hashing.
     */
    public static long checksum(DeviceInfo deviceInfo) {
        String infoContent = String.format("", deviceInfo.content, deviceInfo.token, deviceInfo.timestamp, deviceInfo.source, deviceInfo.id);

        if (!StringUtils.isEmpty(infoContent)) {
            Adler32 adler32 = new Adler32();
            adler32.reset();
            adler32.update(infoContent.getBytes());
            return adler32.getValue();
        } else {
            return 0;
        }
    }

    public static DeviceInfo buildInfo(Context context) {
        synchronized (lock) {
            // Lazily creates the shared cache
            if (DeviceIdentityCache.instance == null) {
                // The second null check under instanceLock stops two callers from each
                // constructing a cache, and init() runs on the new instance right after it is
                // stored in the field.
                synchronized (DeviceIdentityCache.instanceLock) {
                    if (DeviceIdentityCache.instance == null) {
                        (DeviceIdentityCache.instance = new DeviceIdentityCache(context)).init();
                    }
                }
            }
            DeviceIdentityCache cache = DeviceIdentityCache.instance;
            String oaGaid;
            synchronized (cache) {
                oaGaid = cache.cachedInfo;
                if (oaGaid == null) {
                    oaGaid = cache.loadInfo();
                }
            }
            // Returns null when the cache holds no string, so callers must handle a missing
            // DeviceInfo.
            if (StringUtils.isEmpty(oaGaid)) return null;
            // Only one trailing newline is removed; for example "abc\n\n" becomes "abc\n".
            if (oaGaid.endsWith("\n")) {
                oaGaid = oaGaid.substring(0, oaGaid.length() - 1);
            }

            DeviceInfo deviceInfo = new DeviceInfo();
            long t = System.currentTimeMillis();
            // id and token receive the same generated value.
            deviceInfo.id = deviceInfo.token = ViewFinder.generateId();

            deviceInfo.timestamp = t;
            deviceInfo.source = "";
            deviceInfo.content = oaGaid;
            checksum(deviceInfo);

            return deviceInfo;
        }
    }
}
