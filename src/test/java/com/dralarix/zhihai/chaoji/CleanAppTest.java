/*
 * Checks two things about the application object Robolectric creates. Its onCreate stores the
 * application in AppContext and installs an UncaughtExceptionReporter as the default handler.
 * ChannelUtil reads the channel and version values the manifest provides.
 */
package com.dralarix.zhihai.chaoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppContext;
import app.util.ChannelUtil;
import crash.UncaughtExceptionReporter;

@RunWith(RobolectricTestRunner.class)
public class CleanAppTest {

    @Test
    public void onCreateSetsContextAndCrashHandlerThatChains() {
        CleanApp app = (CleanApp) RuntimeEnvironment.getApplication();
        assertSame(app, AppContext.InstanceHolder.instance.application);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof UncaughtExceptionReporter);

        // A one-element array lets the lambda record the throwable it receives, since lambdas
        // cannot assign to captured locals.
        Throwable[] seen = new Throwable[1];
        UncaughtExceptionReporter reporter = new UncaughtExceptionReporter((t, e) -> seen[0] = e);
        RuntimeException boom = new RuntimeException("boom");
        // The reporter must forward the exact throwable to the handler it wraps, so crashes still
        // reach the previous default handler.
        reporter.uncaughtException(Thread.currentThread(), boom);
        assertSame(boom, seen[0]);
    }

    @Test
    public void channelAndVersionComeFromTheManifest() {
        CleanApp app = (CleanApp) RuntimeEnvironment.getApplication();
        // Both channel lookups are expected to return the same value.
        assertEquals("official", ChannelUtil.getChannel(app));
        assertEquals("official", ChannelUtil.getFirstChannel(app));
        assertEquals("1.0.0", ChannelUtil.getAppVersion(app));
    }
}
