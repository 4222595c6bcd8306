/*
 * Checks the mine page of MainActivity: it shows the user id kept in preferences, and each row
 * starts its own screen. The id is stored before the activity is built. A Mine tab click followed
 * by a looper idle brings up fragment index 1. After each click, next pops the latest started
 * intent, so the test can check its class or its url extra. No storage permission is granted, so
 * every feature row lands on the permission screen.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dralarix.zhihai.chaoji.ui.set.AboutActivity;
import com.dralarix.zhihai.chaoji.ui.set.SettingActivity;
import com.dralarix.zhihai.chaoji.ui.set.WebViewActivity;
import com.dralarix.zhihai.chaoji.ui.splash.PermitsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.SpUtils;
import bindings.FragmentMineBinding;
import databinding.ActivityMainBinding;

@RunWith(RobolectricTestRunner.class)
public class MainMineTest {

    @Test
    public void mineShowsTheUserIdAndEachRowOpensItsTarget() {
        // Stored before the activity exists, so the value is already in preferences when the mine
        // page fills its id field.
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "userId", "U12345");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ActivityMainBinding) activity.binding).tabMine.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 of the fragments list is the mine page, shown after the tab switch.
        FragmentMineBinding mine = (FragmentMineBinding) ((MineFragment) activity.fragments.get(1)).binding;
        assertEquals("U12345", mine.tvId.getText().toString());

        mine.ivSetting.performClick();
        assertEquals(SettingActivity.class.getName(), next(activity).getComponent().getClassName());
        mine.aboutUs.performClick();
        assertEquals(AboutActivity.class.getName(), next(activity).getComponent().getClassName());
        // The protocol and policy rows are checked only by the url extra that their started intent
        // carries.
        mine.userProtocol.performClick();
        assertEquals("https://service.example/app/userAgreement.html", next(activity).getStringExtra("url"));
        mine.privacyPolicy.performClick();
        assertEquals("https://service.example/app/privacyPolicy.html", next(activity).getStringExtra("url"));
        mine.vipAgreement.performClick();
        Intent vip = next(activity);
        // For the vip agreement, both the target class and its url extra are checked.
        assertEquals(WebViewActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("https://service.example/app/vipService.html", vip.getStringExtra("url"));
        mine.orderManager.performClick();
        assertEquals("com.dralarix.zhihai.chaoji.ui.subscribe.OrderListActivity", next(activity).getComponent().getClassName());
        mine.vip.performClick();
        assertEquals("com.dralarix.zhihai.chaoji.ui.subscribe.GoodsActivity", next(activity).getComponent().getClassName());
        // The feature rows need storage first.
        mine.garbageLayout.performClick();
        assertEquals(PermitsActivity.class.getName(), next(activity).getComponent().getClassName());
        mine.duplicatePicture.performClick();
        assertEquals(PermitsActivity.class.getName(), next(activity).getComponent().getClassName());
        mine.duplicateFile.performClick();
        assertEquals(PermitsActivity.class.getName(), next(activity).getComponent().getClassName());
        mine.virusKilling.performClick();
        assertEquals(PermitsActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    /**
     * Returns the whole popped intent rather than a class name, so callers can read extras as well
     * as the component.
     */
    static Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
