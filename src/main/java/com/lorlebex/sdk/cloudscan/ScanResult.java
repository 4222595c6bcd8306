package com.lorlebex.sdk.cloudscan;

import com.lorlebex.sdk.data.AppInfo;

import java.util.List;

/** Outcome of one cloud query. */
final class ScanResult {
    public List<AppInfo> appInfoList;
    public boolean success;
    public int errorCode;
}
