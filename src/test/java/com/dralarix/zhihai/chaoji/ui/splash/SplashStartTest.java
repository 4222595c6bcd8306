/*
 * Robolectric tests for SplashActivity's start-up branches: first run with the agreement dialog, a
 * later run without it, declining the agreement, and starting offline. Shared preferences read
 * through SpUtils hold the isReadAgreement flag and an oaid value, and tests preset the flag
 * before building the activity to choose a branch. online() gives the shadow ConnectivityManager a
 * Wi-Fi network so the online path is taken.
 */
package com.dralarix.zhihai.chaoji.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.dialog.AgreementDialog;
import app.util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /**
     * Builds capabilities with a Wi-Fi transport and attaches them to the current active network,
     * so capability queries report a connection.
     */
    static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @Test
    public void firstRunShowsAgreementAndAcceptingOpensMain() {
        online();
        // No isReadAgreement flag is stored yet, so setup() shows the agreement dialog.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_agree).performClick();
        // Idles the main looper so work posted after the agree click runs before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        Application app = RuntimeEnvironment.getApplication();
        assertFalse(dialog.isShowing());
        assertEquals(Boolean.TRUE, SpUtils.getValue(app, "isReadAgreement", false));
        // Accepting must also store a non-empty oaid; the next line rules out the empty default.
        assertNotNull(SpUtils.getValue(app, "oaid", ""));
        assertFalse(((String) SpUtils.getValue(app, "oaid", "")).isEmpty());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After starting MainActivity the splash finishes itself.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void laterStartSkipsTheAgreement() {
        online();
        // Storing the flag before the activity is built skips the dialog.
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "isReadAgreement", Boolean.TRUE);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric resets its dialog record between tests, so null means this start showed no
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void declineClosesTheLauncher() {
        // No online() call here; the dialog is shown before any network step.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();

        assertTrue(activity.isFinishing());
        // Passes whether the flag was stored as false or never written, since the default passed
        // in is false.
        assertEquals(Boolean.FALSE, SpUtils.getValue(activity, "isReadAgreement", false));
    }

    @Test
    public void offlineShowsTheNoticeAndStays() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "isReadAgreement", Boolean.TRUE);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.str_network_offline), ShadowToast.getTextOfLatestToast());
        // Offline, only the toast appears and no next activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
