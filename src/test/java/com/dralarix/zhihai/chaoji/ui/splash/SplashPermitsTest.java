/*
 * Robolectric tests for PermitsActivity's storage-permission screen. One test taps the permit
 * button, checks the request covers every storage permission, then delivers a granted result and
 * expects the activity to finish. The other delivers a denied result directly, expects the screen
 * to stay, then closes it with the back button.
 */
package com.dralarix.zhihai.chaoji.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.dralarix.zhihai.chaoji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import analytics.AnalyticsConstants;

@RunWith(RobolectricTestRunner.class)
public class SplashPermitsTest {

    @Test
    public void asksForStorageAndClosesOnceGranted() {
        PermitsActivity activity = Robolectric.buildActivity(PermitsActivity.class).setup().get();
        // Clicking the permit button is what records the permission request in the shadow
        // activity.
        activity.findViewById(R.id.btn_permit).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(AnalyticsConstants.storagePermissions.length, request.requestedPermissions.length);

        // Grants in the shadow application before delivering the result, so the granted state and
        // the result array agree.
        shadowOf(activity.getApplication()).grantPermissions(AnalyticsConstants.storagePermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedStaysAndBackCloses() {
        PermitsActivity activity = Robolectric.buildActivity(PermitsActivity.class).setup().get();
        // Uses the public REQUEST_STORAGE code without clicking the button first, so only the
        // result handler runs.
        activity.onRequestPermissionsResult(PermitsActivity.REQUEST_STORAGE, AnalyticsConstants.storagePermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(activity.isFinishing());

        // The back button alone finishes the activity even without permission.
        activity.findViewById(R.id.go_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
