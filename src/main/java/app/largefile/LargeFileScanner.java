/*
 * Holds scan state shared with FileScanListener: start and end times, the found files, those files
 * grouped by extraInfo, and scanCallback, which FileScanListener runs as soon as results arrive.
 * dispatchResult posts a count to the ScanResultCallback on the main thread and does nothing when
 * the callback is null.
 */
package app.largefile;

import app.click.CallbackRunnable;
import thread.MainThreadPoster;
import task.Task;

import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;

import java.util.List;
import java.util.Map;

public final class LargeFileScanner {

    public Task scanCallback;

    public final String TAG = LargeFileScanner.class.getSimpleName();

    public long startTime;
    public long endTime;
    public Map<String, List<LargeFileEntity>> groupedFiles;
    public List<LargeFileEntity> files;

    // 提供给 FileScanListener 的回调
    public interface ScanResultCallback {
        /**
         * A no-op default, so implementers override it only if they need the count.
         */
        default void onLargeFilesFound(int count) {
        }
    }

    public static void dispatchResult(LargeFileScanner largeFileScanner, int count, ScanResultCallback scanResultCallback) {
        if (scanResultCallback != null) {
            MainThreadPoster.post(new CallbackRunnable(scanResultCallback, count, 1));
        }
    }

    /**
     * The nested holder creates INSTANCE the first time it is accessed, following class
     * initialization rules.
     */
    public static final class InstanceHolder {
        public static final LargeFileScanner INSTANCE = new LargeFileScanner();
    }

}
