package s9;

/** One scanned APK as shown by the virus screen. */
public final class ScanItem {
    public String label;
    public String type;
    public String path;
}
