/*
 * Tests the settings page, its permission page and the privacy-revocation dialog. Row clicks are
 * checked through the intents queued on the activity's shadow. The permission page is driven by
 * granting permissions on the application shadow and then calling onResume so it redraws its
 * labels. The revocation tests share the "isReadAgreement" flag stored through SpUtils: going back
 * must keep it true, while continuing must store false and finish both the settings page and
 * another open page.
 */
package com.dralarix.zhihai.chaoji.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.dralarix.zhihai.chaoji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import analytics.AnalyticsConstants;
import app.dialog.RevokePrivacyDialog;
import app.util.SpUtils;
import binding.PermissionBinding;
import binding.SettingBinding;

@RunWith(RobolectricTestRunner.class)
public class SetSettingsTest {

    @Test
    public void settingsRowsOpenTheListsAndThePermissionScreen() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingBinding binding = (SettingBinding) activity.binding;

        binding.personalInformationList.performClick();
        // getNextStartedActivity removes the oldest queued intent, so each row must be clicked and
        // read in turn or a later read gets the wrong intent.
        Intent personal = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals("https://info.example/collectInformationList.html", personal.getStringExtra("url"));

        binding.thirdInformationList.performClick();
        Intent third = shadowOf(activity).getNextStartedActivity();
        // Only the target class is checked for the third-party list; its URL is not asserted.
        assertEquals(WebViewActivity.class.getName(), third.getComponent().getClassName());

        binding.privateSet.performClick();
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        binding.goBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionScreenShowsStatesAndRequests() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        PermissionBinding binding = (PermissionBinding) activity.binding;
        // Robolectric grants no runtime permissions by default, so the button starts with the
        // "open" label.
        assertEquals(activity.getString(R.string.str_open), binding.storageBtn.getText().toString());

        binding.storageBtn.performClick();
        assertEquals(AnalyticsConstants.storagePermissions[0],
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        binding.appUsageBtn.performClick();
        // Usage access cannot be requested at runtime, so the page sends the user to the system
        // settings screen instead.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity.getApplication()).grantPermissions(AnalyticsConstants.storagePermissions);
        // onResume is called by hand, as it would run once the prompt closes; the new label shows
        // that the page re-reads the granted state there.
        activity.onResume();
        assertEquals(activity.getString(R.string.str_already_open), binding.storageBtn.getText().toString());
    }

    @Test
    public void revokeBackKeepsTheConsent() {
        // The flag is stored before the activity is built so the page starts with consent given.
        SpUtils.putValue(org.robolectric.RuntimeEnvironment.getApplication(), "isReadAgreement", Boolean.TRUE);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((SettingBinding) activity.binding).revocationPrivate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RevokePrivacyDialog);

        dialog.findViewById(R.id.btn_back).performClick();
        assertFalse(dialog.isShowing());
        // The read defaults to false, so a true result can only come from the stored value.
        assertEquals(Boolean.TRUE, SpUtils.getValue(activity, "isReadAgreement", false));
        assertFalse(activity.isFinishing());
    }

    /**
     * SecurityManager is deprecated for removal in newer JDKs, and this suppresses that warning.
     */
    @Test
    @SuppressWarnings("removal")
    public void revokeContinueClearsTheConsentAndClosesEverything() {
        SpUtils.putValue(org.robolectric.RuntimeEnvironment.getApplication(), "isReadAgreement", Boolean.TRUE);
        // A second page is opened first so the test can show that continuing closes more than the
        // settings page.
        AboutActivity other = Robolectric.buildActivity(AboutActivity.class).setup().get();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((SettingBinding) activity.binding).revocationPrivate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The app ends its process here; the test refuses that exit so it can look at the result.
        SecurityManager previous = System.getSecurityManager();
        // The replacement turns any exit call into a SecurityException; its empty checkPermission
        // lets every other check pass, including the one in the finally block that puts the
        // previous manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            dialog.findViewById(R.id.btn_continue).performClick();
        } finally {
            // Restoring in finally keeps later tests running with normal exit behavior even if the
            // click throws.
            System.setSecurityManager(previous);
        }
        // The read defaults to true, so false can only come from a stored false.
        assertEquals(Boolean.FALSE, SpUtils.getValue(activity, "isReadAgreement", true));
        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
    }
}
