/*
 * Scans every account folder under WeChat's MicroMsg directory for .amr files, filters them by
 * age, orders them by the presenter's mode and hands them out ten top-level rows at a time. load()
 * runs on a worker thread. Under the instance lock it rebuilds the row list when page is 0, cuts
 * the next slice and advances page, then posts the slice to the presenter on the main thread.
 * reset() must come before load() for a fresh scan, since rows is rebuilt only on page 0.
 */
package n9;

import android.os.Environment;

import com.dralarix.zhihai.chaoji.ui.special.voice.WechatVoiceActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.voice.VoiceGroup;
import app.voice.VoiceItem;
import node.PictureNode;
import thread.MainThreadPoster;
import util.ViewFinder;

/** Finds WeChat's voice files (MicroMsg/<account>/voice2/.../*.amr) and hands them out ten rows a page. */
public final class VoiceScanner {
    static final int PAGE_SIZE = 10;
    static final long DAY = 24L * 60 * 60 * 1000;
    private static final VoiceScanner INSTANCE = new VoiceScanner();

    private int page;
    private List<PictureNode> rows = new ArrayList<>();

    public static VoiceScanner getInstance() {
        return INSTANCE;
    }

    /** The next load starts again from the first page with a fresh scan. */
    public synchronized void reset() {
        page = 0;
    }

    /** On a worker thread: scans on the first page, then posts the next page to the screen. */
    public void load(WechatVoiceActivity activity) {
        VoicePresenter presenter = (VoicePresenter) activity.presenter;
        List<PictureNode> next;
        boolean first;
        boolean more;
        synchronized (this) {
            first = page == 0;
            if (first) {
                // Scanning and sorting happen only on the first page, and later pages slice this
                // stored list. A changed mode or days therefore takes effect only after reset().
                rows = build(scan(presenter.days), presenter.mode);
            }
            // With 25 rows, page 0 gives 0..10, page 1 gives 10..20, and page 2 gives 20..25 with
            // more false. Any later call yields an empty slice, because from is clamped to the
            // size.
            int from = Math.min(page * PAGE_SIZE, rows.size());
            int to = Math.min(from + PAGE_SIZE, rows.size());
            // The slice is copied so the posted list does not depend on rows, which a later
            // first-page load replaces.
            next = new ArrayList<>(rows.subList(from, to));
            page++;
            more = to < rows.size();
        }
        boolean isFirst = first;
        boolean hasMore = more;
        MainThreadPoster.post(() -> presenter.showPage(next, isFirst, hasMore));
    }

    /** Every voice file of every account, only those of the last days days unless days is 0. */
    static List<VoiceItem> scan(int days) {
        List<VoiceItem> items = new ArrayList<>();
        File root = new File(Environment.getExternalStorageDirectory(), "Android/data/com.tencent.mm/MicroMsg");
        File[] accounts = root.listFiles();
        if (accounts == null) {
            return items;
        }
        // With days 7, only files modified within the last 7 * DAY ms pass. Days 0 uses
        // Long.MIN_VALUE, so every file passes.
        long since = days == 0 ? Long.MIN_VALUE : System.currentTimeMillis() - days * DAY;
        for (File account : accounts) {
            collect(new File(account, "voice2"), since, items);
        }
        return items;
    }

    private static void collect(File dir, long since, List<VoiceItem> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, since, out);
            } else if (file.getName().toLowerCase(Locale.ROOT).endsWith(".amr") && file.lastModified() >= since) {
                VoiceItem item = new VoiceItem();
                item.path = file.getAbsolutePath();
                item.size = file.length();
                item.modified = file.lastModified();
                // AMR-NB at 12.2 kbit/s: 32 bytes a 20 ms frame after the 6-byte header.
                item.seconds = (int) Math.max(1, (item.size - 6) / 1600);
                String size = ViewFinder.formatSize(item.size);
                // formatSize always ends in a two-letter unit, so "1.50KB" splits into "1.50" and
                // "KB".
                item.sizeValue = size.substring(0, size.length() - 2);
                item.sizeUnit = size.substring(size.length() - 2);
                out.add(item);
            }
        }
    }

    /** Modes 0 and 1 group by day (newest or oldest first); 2 lists by size, 3 the files older than half a year. */
    static List<PictureNode> build(List<VoiceItem> items, int mode) {
        List<PictureNode> rows = new ArrayList<>();
        if (mode == 2) {
            // Rows come out ungrouped, largest first.
            Collections.sort(items, Comparator.comparingLong((VoiceItem it) -> it.size).reversed());
            rows.addAll(items);
            return rows;
        }
        Comparator<VoiceItem> byTime = Comparator.comparingLong(it -> it.modified);
        // Only mode 0 sorts newest first; modes 1 and 3 sort oldest first.
        Collections.sort(items, mode == 0 ? byTime.reversed() : byTime);
        if (mode == 3) {
            long before = System.currentTimeMillis() - 182 * DAY;
            for (VoiceItem item : items) {
                if (item.modified < before) {
                    rows.add(item);
                }
            }
            return rows;
        }
        // The items are sorted by time, so files from the same day sit next to each other. One
        // pass opens a new VoiceGroup whenever the formatted day changes, and each item becomes a
        // child rather than a top-level row.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        VoiceGroup group = null;
        for (VoiceItem item : items) {
            String day = format.format(item.modified);
            if (group == null || !group.title.equals(day)) {
                group = new VoiceGroup();
                group.title = day;
                rows.add(group);
            }
            group.children.add(item);
        }
        return rows;
    }
}
