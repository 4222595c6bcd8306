// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the result codes of MdidSdkHelper.InitSdk.
package com.bun.miitmdid.core;

public final class InfoCode {
    public static final int INIT_INFO_RESULT_OK = 1008610;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_INFO_RESULT_DELAY = 1008614;
}
