/*
 * Scans download folders on external storage and turns the files found into DownloadItem rows for
 * a FensaRenFragment. scan clears results and starts ScanManager over one folder or over every
 * scanPaths entry. Its onFilesFound callback builds an item for each recognised file and, while
 * the fragment's view is alive, posts the list to the main thread through DispatchTask.
 * updateSelectedSize and hasSelection read the rows' checked flags back. The view must be a
 * FensaRenFragment, since the methods cast it.
 */
package fensaren;

import android.os.Environment;

import com.dhl.filescanner.FileScanner;
import com.dralarix.zhihai.chaoji.R;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import analytics.EventReporter;
import base.BaseFragment;
import databinding.DownloadCleanFragmentBinding;
import mvp.BasePresenter;
import app.task.runner.DispatchTask;
import app.scan.ScanListener;
import app.scan.ScanManager;
import thread.MainThreadPoster;
import app.util.FileUtils;
import androidx.viewbinding.ViewBindings;
import util.ViewFinder;

public final class FensaRenPresenter extends BasePresenter {

    /**
     * The scan callback adds to this list while the selection methods iterate it; iterating a
     * CopyOnWriteArrayList works on a snapshot, so a concurrent add does not throw
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList results = new CopyOnWriteArrayList<>();

    /**
     * Computed once, when the class loads.
     */
    public static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * These must match the non-"all" suffixes in FensaRenState.DOWNLOAD_PATHS.
     */
    public static final String[] scanPaths = {externalRoot + "/Download",
            externalRoot + "/UCDownloads", externalRoot + "/Quark/Download",
            externalRoot + "/QQBrowser", externalRoot + "/baidu/searchbox/downloads"};

    public final FensaRenView view;

    /** Each page scans on its own: the shared manager stops one page's scan when the next starts. */
    public final ScanManager scanManager = new ScanManager();

    /**
     * fileType is a DOWNLOAD_PATHS entry. "all" scans every scanPaths folder, while a suffix such
     * as "/QQBrowser" scans only externalRoot + "/QQBrowser".
     */
    public final void scan(final String fileType) {
        // Cleared first so that rows from an earlier scan do not mix with the new folder's files.
        results.clear();
        final String[] filterDirs;
        if (fileType.equals("all")) {
            filterDirs = scanPaths;
        } else {
            filterDirs = new String[] {
                externalRoot + fileType
            };
        }
        scanManager.startScan(
            filterDirs,
            null,
            false,
            new ScanListener() {
                @Override
                public final void onScanStarted() {
                }

                @Override
                public final void onFilesFound(List files) {
                    // The event is reported before the empty check, so scans that find nothing are
                    // counted too.
                    EventReporter.reportActionOne("scanover");
                    if (files == null || files.size() <= 0) {
                        return;
                    }
                    for (FileScanner.FileInfo file : (List<FileScanner.FileInfo>) files) {
                        final File file_i = new File(
                            file.path);
                        final int type = FileUtils.
                            getFileType(file.path);
                        // getFileType returns -1 for files it does not recognise, and those files
                        // get no row.
                        if (type == -1) {
                            continue;
                        }
                        final var item = new DownloadItem();
                        item.title = file_i.getName();
                        item.path = file.path;
                        item.date = FileUtils.getFileModifiedTime(file_i);
                        item.type = type;
                        item.label = ViewFinder.formatSize(file.size);
                        // Rows start unchecked, so the delete button's total starts at zero after
                        // each scan.
                        item.checked = false;
                        item.size = file.size;
                        results.add(item);
                    }
                    // The view must be a FensaRenFragment or this cast throws.
                    final BaseFragment fragment = (FensaRenFragment) view;
                    // Nothing is posted once the view is gone; the rows stay in results but are
                    // not shown.
                    if (fragment.isViewAlive()) {
                        MainThreadPoster.post(new DispatchTask(
                            fragment, results, 4));
                    }
                }
            }
        );
    }

    public final void updateSelectedSize() {
        // Held as a long so that many large files do not overflow. For example, checked rows of
        // 100 and 250 bytes give 350, which is formatted and put into the delete button's label
        // string.
        long totalSelectedSize = 0;
        for (DownloadItem item : (CopyOnWriteArrayList<DownloadItem>) results) {
            if (item.checked) {
                totalSelectedSize += item.size;
            }
        }
        final var _view = view;
        final var _size = ViewFinder.formatSize(totalSelectedSize);
        final var _fragment = ((FensaRenFragment) _view);
        ((DownloadCleanFragmentBinding) _fragment.binding).fensaRenBtn
                .setText(_fragment.getString(R.string.download_clean_del_btn, _size));
    }

    /**
     * Stops at the first checked row; returns false for an empty list.
     */
    public final boolean hasSelection() {
        for (DownloadItem item : (CopyOnWriteArrayList<DownloadItem>) results) {
            if (item.checked) {
                return true;
            }
        }
        return false;
    }

    public FensaRenPresenter(FensaRenView view) {
        super(2);
        this.view = view;
    }

}
