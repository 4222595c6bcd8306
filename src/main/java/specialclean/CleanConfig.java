package specialclean;

import android.os.Environment;

/**
 * WeChat/QQ clean settings: package names, the folders (relative to the storage root) behind each
 * special-clean row, the file formats the deep scan groups by, and the WeChat deep-scan folders
 * (absolute paths; "%s" = the account folder under MicroMsg).
 */
public final class CleanConfig {
    public static final String[] packageNames = {"com.tencent.mm", "com.tencent.mobileqq"};
    public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String[] wechatCacheType = {
            "Android/data/com.tencent.mm/cache",
            "Android/data/com.tencent.mm/MicroMsg/CDNTemp"};
    public static final String[] qqCacheType = {
            "Android/data/com.tencent.mobileqq/cache",
            "Android/data/com.tencent.mobileqq/Tencent/MobileQQ/diskcache"};
    // Tencent SDK folders both apps share
    public static final String[] cacheFileType = {"Tencent/tbs", "Tencent/TMAssistantSDK"};
    public static final String[] otherType = {"Tencent/msflogs", "Tencent/wns/Logs"};

    public static final String[] extensions = {"jpg", "jpeg", "png", "gif", "webp", "mp4", "3gp", "mov", "amr", "silk", "mp3", "m4a", "aac", "wav"};

    public static final String[] wechatPatterns = {
            "%s/image2",
            "%s/video",
            "%s/voice2",
            rootPath + "/Android/data/com.tencent.mm/MicroMsg/Download",
            rootPath + "/Android/data/com.tencent.mm/MicroMsg/WeiXin"};
}
