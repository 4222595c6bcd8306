/*
 * Starts LottieAnimActivity the way its callers do, through the static start helper. It then
 * checks that the named animation loads and plays, and that the static finishAnimActivity closes
 * the open instance.
 */
package com.dralarix.zhihai.chaoji.ui.animpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dralarix.zhihai.chaoji.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import databinding.LottieAnimLayoutBinding;

@RunWith(RobolectricTestRunner.class)
public class AnimPageTest {

    @Test
    public void playsTheNamedAnimationAndClosesWhenItsCallerFinishesIt() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start does not launch the activity itself. Robolectric records the intent on the caller,
        // and the test builds the activity from that intent.
        LottieAnimActivity.start(caller, "sp_cleaner", 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LottieAnimActivity activity = Robolectric.buildActivity(LottieAnimActivity.class, intent).setup().get();
        // binding is typed generically on the activity, so it is cast to the concrete layout
        // binding.
        LottieAnimLayoutBinding binding = (LottieAnimLayoutBinding) activity.binding;
        // Advances the main looper clock by 600 ms, so the Lottie composition loads and its
        // progress moves past zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotNull("named animation loaded", binding.junkCleanAnimLottie.getComposition());
        assertTrue("animation advanced", binding.junkCleanAnimLottie.getProgress() > 0f);
        assertEquals(activity.getString(R.string.anim_scan_cleaning_des), binding.animScanDes.getText().toString());
        // The back control stays hidden while the animation plays.
        assertEquals(View.GONE, binding.setBack.getVisibility());
        assertFalse("open", activity.isFinishing());

        // Called statically with no activity reference, yet it must finish the instance that was
        // built above.
        LottieAnimActivity.finishAnimActivity();
        assertTrue("closed by finishAnimActivity", activity.isFinishing());
    }
}
