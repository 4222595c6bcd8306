// Stand-in for the com.dhl.filescanner library (no registry serves it): the callback a
// FileScanner reports to. Both methods run on the scanner's worker thread.
package com.dhl.filescanner;

import java.util.List;

public abstract class AbstractScanCallback {
    public abstract void onScanStart();

    /** files: every match; finished is false when stopScan() ended the walk early. */
    public abstract void onScanFinish(List<FileScanner.FileInfo> files, boolean finished);
}
