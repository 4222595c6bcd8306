/*
 * Holds an APK's package, app name, path, version, certificate hash and system flag as public
 * fields.
 */
package x9;

/** Facts of one APK file of an installed package. */
public final class ApkData {
    public String md5;
    public String packageName;
    public String appName;
    public String apkPath;
    /**
     * versionCode is boxed, so the no-argument constructor leaves it null, and md5 is never set by
     * either constructor.
     */
    public Integer versionCode;
    public String versionName;
    public String certSha1;
    public boolean isSystemApp;

    public ApkData() {
    }

    public ApkData(String certSha1, boolean isSystemApp, int versionCode, String versionName, String apkPath, String appName, String packageName) {
        this.certSha1 = certSha1;
        this.isSystemApp = isSystemApp;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkPath = apkPath;
        this.appName = appName;
        this.packageName = packageName;
    }
}
