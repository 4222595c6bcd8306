/*
 * Exposes a static native method that yields a ScanResult; the static initializer queries the
 * external storage directory path.
 */
package com.alterel.util;

import android.os.Environment;

import com.cm.plugincluster.junkengine.util.INameFilter;

public class NativeJunkScanner {
    public static native ScanResult a(String virtualRootNode, INameFilter filter, long[] nodeId);

    static {
        Environment.getExternalStorageDirectory().getAbsolutePath();
    }

}
