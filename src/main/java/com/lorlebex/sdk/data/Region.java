package com.lorlebex.sdk.data;

/** Cloud-scan service region; picks the base URL of CloudScanClient.regionUrls. */
public enum Region {
    INTL, CHN, BAIDU
}
