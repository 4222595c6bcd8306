/*
 * Holds a private Application reference; SuppressLint silences the missing-permission lint check
 * for this class.
 */
package com.dralarix.zhihai.chaoji.net;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * 常规请求处理
 */
@SuppressLint("MissingPermission")
public final class RequestHandler {
    private Application mApplication;
}
