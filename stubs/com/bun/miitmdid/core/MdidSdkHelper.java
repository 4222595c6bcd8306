// Stand-in for the MSA OAID SDK (com.bun.miitmdid; no registry here serves it). It acts as a device
// without OAID support: InitSdk answers INIT_ERROR_DEVICE_NOSUPPORT and never calls the listener,
// as the real SDK does on such a device; the caller takes its no-OAID path.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {

    /** The licence certificate check: no certificate is accepted here. */
    public static boolean InitCert(Context context, String pem) {
        return false;
    }

    public static int InitSdk(Context context, boolean log, IIdentifierListener listener) {
        return InfoCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
