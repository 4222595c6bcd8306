package scanresult;

/**
 * One row of a scan result list (HomeItemAdapter type 1); warning rows get the warning colour.
 */
public final class ScanResultItem {
    public int icon;
    public boolean warning;
    public String title;
    public Object result;
}
