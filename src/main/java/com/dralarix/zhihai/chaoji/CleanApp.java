/*
 * Sets up process-wide state at app start: onCreate publishes this Application through AppContext,
 * pre-initializes the UMConfigure analytics SDK and fully initializes it only once the stored
 * isReadAgreement flag is true, then installs an UncaughtExceptionReporter built around the
 * previous default handler. attachBaseContext, which Android calls before onCreate, tries to stop
 * the finalizer watchdog daemon by reflection.
 */
package com.dralarix.zhihai.chaoji;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import crash.UncaughtExceptionReporter;
import app.util.AppContext;
import app.util.ChannelUtil;
import app.util.Logger2;
import app.util.SpUtils;

public class CleanApp extends Application implements androidx.work.Configuration.Provider {
    @Override
    public final void onCreate() {
        super.onCreate();
        Logger2.logLevel = -1;
        // Publishes this Application through the holder instance of AppContext.
        AppContext.InstanceHolder.instance.application = this;
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(this));
        // Full init runs only when SpUtils reports isReadAgreement as true; a missing value
        // defaults to false, so until then only the pre-init above has run.
        if ((Boolean) SpUtils.getValue(this, "isReadAgreement", false)) {
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
        if ((Boolean) SpUtils.getValue(this, "isReadAgreement", false)) {
        }
        // The current default handler is captured before being replaced and is handed to the new
        // reporter.
        Thread.UncaughtExceptionHandler defaultUncaughExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionReporter(defaultUncaughExceptionHandler));


    }

    /**
     * 通过反射停止 FinalizerWatchdogDaemon 守护线程
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // The stop method is declared on the daemon's superclass, so it is looked up there,
            // and INSTANCE is static, so field.get takes null; any failure, such as a missing
            // class or member, is printed and startup continues.
            Class<?> c = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = c.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = c.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            method.invoke(field.get(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** WorkManager starts from this on first use: this build merges no library manifest. */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        // Builds a new default configuration on every call.
        return new androidx.work.Configuration.Builder().build();
    }
}
