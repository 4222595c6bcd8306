/*
 * Assembles analytics event parameters into maps. Each report method starts a new HashMap or takes
 * the caller's map, adds event-specific keys such as action and the shared static source, and then
 * calls fillCommonParams. That method adds app, device, time, user, identifier, IP and channel
 * fields. fillVipParams derives payment and product labels for purchase events. The state the
 * methods share is AnalyticsConstants.source, plus the preference store, where a looked-up Android
 * ID is cached for later calls.
 */
package analytics;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dralarix.zhihai.chaoji.net.api.GoodsInfoApi;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import app.util.AppContext;
import app.util.ChannelUtil;
import app.util.Logger2;
import app.util.ServerTimeClock;
import app.util.SpUtils;

public final class EventReporter {

    //填充公共参数
    public static void fillCommonParams(Map<String, Object> e) {
        // Overwrites any value already under the same keys, so e must be mutable and a caller's
        // own app_ver, time or user_id is replaced. Every lookup goes through the application held
        // by the AppContext instance, so that instance must be set before the first call.
        AppContext context = AppContext.InstanceHolder.instance;
        e.put("app_ver", ChannelUtil.getAppVersion(context.application));
        e.put("manufacturer", Build.MANUFACTURER);
        e.put("device_model", Build.MODEL);
        e.put("os_version", Build.VERSION.RELEASE);
        e.put("time", ServerTimeClock.InstanceHolder.instance.now());

        // A missing user id is stored as an empty string, not null.
        e.put("user_id", (String) SpUtils.getValue(context.application, "userId", ""));

        // The Android ID is cached in preferences, and only an empty cache leads to a system
        // lookup.
        String androidId = (String) SpUtils.getValue(context.application, "device_android_id", "");

        // TextUtils.isEmpty is true for both null and "", so a missing key and an empty stored
        // value are handled the same way.
        if (TextUtils.isEmpty(androidId)) {
            try {
                androidId = Settings.System.getString(context.application.getContentResolver(), Settings.System.ANDROID_ID);
                Logger2.i("b", "getAndroidId", androidId);
            } catch (Exception ex) {
                // If the lookup throws, androidId keeps the empty value read from preferences, and
                // that empty value is what gets reported below.
                Logger2.i("b", "getAndroidId", ex);
            }

            // Only a non-empty result is cached, so a failed or blank lookup is tried again on the
            // next call.
            if (!TextUtils.isEmpty(androidId)) {
                SpUtils.putValue(AppContext.InstanceHolder.instance.application, "device_android_id", androidId);
            }
        }

        // This key has a space and capitals, unlike the snake_case keys, so anything reading the
        // map must match it exactly.
        e.put("Android ID", androidId);

        context = AppContext.InstanceHolder.instance;
        e.put("oaid", (String) SpUtils.getValue(context.application, "oaid", ""));

        // First non-loopback IPv4 address of an interface that is up.
        String ip = null;
        try {
            Enumeration<?> en = NetworkInterface.getNetworkInterfaces();
            search:
            while (en.hasMoreElements()) {
                NetworkInterface networkInterface = (NetworkInterface) en.nextElement();
                if (!networkInterface.isUp()) continue;
                Enumeration<?> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String hostAddr = inetAddress.getHostAddress();
                        // IPv6 text always contains ':', so checking for a colon keeps only IPv4
                        // addresses.
                        boolean isIPv4 = hostAddr.indexOf(':') < 0;
                        if (isIPv4) {
                            ip = hostAddr;
                            break search;
                        }
                    }
                }
            }
        } catch (Throwable e1) {
            // Any throwable during the enumeration leaves ip null.
            e1.printStackTrace();
        }
        // HashMap allows null values, so when no address is found the key is still present,
        // holding null.
        e.put("ip", ip);
        e.put("first_channel", ChannelUtil.getFirstChannel(AppContext.InstanceHolder.instance.application));
    }

    /**
     * vipPrice must be non-null. The trial check comes first, so trialModel 1 gives sku1 even when
     * a period type is set. A payType other than 1 or 2, such as 3, gives a null pay_type.
     */
    public static void fillVipParams(GoodsInfoApi.Goods vipPrice, int payType, int isFloor, Map<String, Object> e) {
        String payTypeStr = null;
        if (payType == 1) {
            payTypeStr = "Alipay";
        } else if (payType == 2) {
            payTypeStr = "WeChat";
        }

        String vipTypeStr = "sku3";
        if (vipPrice.getTrialModel() == 1) {
            vipTypeStr = "sku1";
        } else if (!TextUtils.isEmpty(vipPrice.getPeriodType())) {
            vipTypeStr = "sku2";
        }

        e.put("pay_type", payTypeStr);
        e.put("vip_type", vipTypeStr);
        // Replaces any source already in e. Any isFloor value other than 1, including 0, maps to
        // vip_page_dial.
        e.put("source", isFloor == 1 ? "vip_page" : "vip_page_dial");
    }

    public static void reportBasic() {
        // The map holds only the common parameters.
        Map<String, Object> e = new HashMap<>();
        fillCommonParams(e);
    }

    /** An event with the given parameters plus the common ones. */
    public static void report(Map<String, Object> e) {
        // The common keys are added into the caller's own map, so the caller sees them afterwards,
        // and the map must accept puts.
        fillCommonParams(e);
    }

    /** An event with the current source plus the common parameters. */
    public static void report() {
        Map<String, Object> e = new HashMap<>();
        // source is the shared static field, so it holds whatever value was last assigned, or null
        // if none was.
        e.put("source", AnalyticsConstants.source);
        fillCommonParams(e);
    }

    /** The personal-information list was opened. */
    public static void reportPersonalInfo() {
        Map<String, Object> e = new HashMap<>();
        // Unlike the action reporters, no source key is added here.
        e.put("action", "personal_information_list");
        fillCommonParams(e);
    }

    /**
     * The numbered action reporters and reportEvent all run these same three steps, so a change to
     * the event layout must be repeated in each one.
     */
    public static void reportActionOne(String actionName) {
        Map<String, Object> e = new HashMap<>();
        e.put("action", actionName);
        e.put("source", AnalyticsConstants.source);
        fillCommonParams(e);
    }

    public static void reportActionTwo(String actionName) {
        Map<String, Object> e = new HashMap<>();
        e.put("action", actionName);
        e.put("source", AnalyticsConstants.source);
        fillCommonParams(e);
    }

    public static void reportActionThree(String actionName) {
        Map<String, Object> e = new HashMap<>();
        e.put("action", actionName);
        e.put("source", AnalyticsConstants.source);
        fillCommonParams(e);
    }

    public static void reportActionFour(String actionName) {
        Map<String, Object> e = new HashMap<>();
        e.put("action", actionName);
        e.put("source", AnalyticsConstants.source);
        fillCommonParams(e);
    }

    public static void reportActionFive(String actionName) {
        Map<String, Object> e = new HashMap<>();
        e.put("action", actionName);
        e.put("source", AnalyticsConstants.source);
        fillCommonParams(e);
    }

    public static void reportActionSix(String actionName) {
        Map<String, Object> e = new HashMap<>();
        e.put("action", actionName);
        e.put("source", AnalyticsConstants.source);
        fillCommonParams(e);
    }

    public static void reportActionSeven(String actionName) {
        Map<String, Object> e = new HashMap<>();
        e.put("action", actionName);
        e.put("source", AnalyticsConstants.source);
        fillCommonParams(e);
    }

    public static void reportActionEight(String actionName) {
        Map<String, Object> e = new HashMap<>();
        e.put("action", actionName);
        e.put("source", AnalyticsConstants.source);
        fillCommonParams(e);
    }

    public static void reportVipFailure(String error, String from, GoodsInfoApi.Goods goods, int payType, int isFloor) {
        Map<String, Object> e = new HashMap<>();
        // Unlike the other reporters, this map gets only the VIP fields and none of the common
        // parameters.
        fillVipParams(goods, payType, isFloor, e);
    }

    public static void reportActionNine(String actionName) {
        Map<String, Object> e = new HashMap<>();
        e.put("action", actionName);
        e.put("source", AnalyticsConstants.source);
        fillCommonParams(e);
    }

    public static void reportEvent(String actionName) {
        Map<String, Object> e = new HashMap<>();
        e.put("action", actionName);
        e.put("source", AnalyticsConstants.source);
        fillCommonParams(e);
    }

    public static void reportActionTen(String actionName) {
        Map<String, Object> e = new HashMap<>();
        // actionName is stored as given, including null, since HashMap allows null values.
        e.put("action", actionName);
        e.put("source", AnalyticsConstants.source);
        fillCommonParams(e);
    }
}
