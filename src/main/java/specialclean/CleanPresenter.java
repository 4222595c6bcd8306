package specialclean;

import com.dralarix.zhihai.chaoji.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mvp.BasePresenter;

/** Rows and sizes of the special-clean screen. */
public final class CleanPresenter extends BasePresenter {
    public static final Integer[] wechatItems = {R.string.sp_clean_cache, R.string.sp_clean_cache_file, R.string.sp_clean_other};
    public static final Integer[] qqItems = {R.string.sp_clean_cache, R.string.sp_clean_cache_file, R.string.sp_clean_other};

    public final CleanView view;
    public int type;
    public String path;
    public final List<JunkItem> items = new ArrayList<>();

    public CleanPresenter(CleanView view) {
        super(2);
        this.view = view;
    }

    /** Total size of the row's folders under path; the row keeps the folders for the clean. */
    public long calcSize(String[] config, JunkItem item) {
        item.paths = config;
        long size = 0;
        for (String dir : config) {
            size += sizeOf(new File(path, dir));
        }
        return size;
    }

    public static long sizeOf(File f) {
        if (f.isFile()) return f.length();
        long size = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) size += sizeOf(c);
        }
        return size;
    }

    /** Deletes the contents of each checked row's folders (the folders stay). */
    public void cleanChecked() {
        for (JunkItem item : items) {
            if (!item.checked || item.paths == null) continue;
            for (String dir : item.paths) {
                File[] children = new File(path, dir).listFiles();
                if (children == null) continue;
                for (File c : children) app.util.FileUtils.deletePath(c.getPath());
            }
            item.size = 0;
        }
    }
}
