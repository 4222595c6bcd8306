package specialclean;

/** A row of the WeChat/QQ special-clean list (SpecialCleanActivity, FensaRenMultiAdapter type 2). */
public class JunkItem {
    public String title;
    public String description;
    public int iconRes;
    public long size;
    public boolean checked;
    // the folders (under the storage root) this row sizes and cleans
    public String[] paths;
}
