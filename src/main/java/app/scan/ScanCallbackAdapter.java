/*
 * Relays FileScanner callbacks to a ScanListener and does nothing when the listener is null.
 */
package app.scan;

import com.dhl.filescanner.AbstractScanCallback;
import com.dhl.filescanner.FileScanner;

import java.util.List;

public final class ScanCallbackAdapter extends AbstractScanCallback {
    public final ScanListener listener;

    public ScanCallbackAdapter(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onScanStart() {
        ScanListener scanListener = this.listener;
        if (scanListener != null) {
            scanListener.onScanStarted();
        }
    }

    @Override
    public final void onScanFinish(List<FileScanner.FileInfo> list, boolean finished) {
        ScanListener scanListener = this.listener;
        if (scanListener != null) {
            scanListener.onFilesFound(list);
        }
    }
}
