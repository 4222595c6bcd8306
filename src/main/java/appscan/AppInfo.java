package appscan;

/** An installed app the cache scan looks at. */
public final class AppInfo {
    public String packageName;
    public String label;
}
