package appscan;

import hashing.HashInfo;

/** One app queued for the cache scan with its key hash. */
public final class AppScanItem {
    public AppInfo appInfo;
    public String language;
    public AppStats stats;
    public HashInfo hashInfo;
}
