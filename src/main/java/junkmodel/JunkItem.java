package junkmodel;

import java.util.ArrayList;
import java.util.List;

/** One app's cache junk as the cache scan reports it: its cache paths and their total size. */
public final class JunkItem {
    public long size;
    public String appName;
    public String packageName;
    public int type;
    public boolean checked;
    public List<String> paths = new ArrayList<>();
}
