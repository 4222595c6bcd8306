package com.cloud.cleanjunksdk.tools;

/** Server region of the clean SDK. */
public enum Region {
    INTL,
    CHN
}
