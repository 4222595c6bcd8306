package com.lorlebex.sdk.cloudscan;

import android.content.Context;

import com.lorlebex.sdk.data.AppInfo;

import java.util.List;

import a1.StoreProvider;
import x9.AppInfoStore;

final class CloudScanUtils {
    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Verdicts the cloud wants rechecked are cached as unknown, so the next scan asks again. */
    static void submitForRecheck(Context context, List<AppInfo> list) {
        AppInfoStore store = (AppInfoStore) StoreProvider.get(context).store;
        for (AppInfo info : list) {
            store.save(info);
        }
    }
}
