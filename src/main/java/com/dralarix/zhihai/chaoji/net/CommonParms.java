/*
 * Keeps one CommonParms instance, created when SingletonHolder is first initialized, owning a
 * private string-to-object parameter map.
 */
package com.dralarix.zhihai.chaoji.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共参数
 */
public final class CommonParms {

    private final Map<String, Object> pubParams = new HashMap<>();

    public static class SingletonHolder {
        private static final CommonParms INSTANCE = new CommonParms();
    }
}
