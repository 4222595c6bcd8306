/*
 * Launches the result screen through its static start helper from a plain host activity, rebuilds
 * it from the intent queued on the host's shadow, and checks the toolbar title, the description
 * text and that the back view finishes the page.
 */
package com.dralarix.zhihai.chaoji.ui.resultpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dralarix.zhihai.chaoji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import binding.AllResultBinding;

@RunWith(RobolectricTestRunner.class)
public class ResultPageTest {

    @Test
    public void showsTitleAndDescriptionAndBackCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AllResultActivity.start(caller, "垃圾清理", "120MB");
        // The helper only queues the intent on the caller, so the screen must be built from that
        // intent for its title and size extras to reach it.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        AllResultActivity activity = Robolectric.buildActivity(AllResultActivity.class, intent).setup().get();
        AllResultBinding binding = (AllResultBinding) activity.binding;
        assertEquals("垃圾清理", binding.toolbarTitle.getText().toString());
        // The description is the resource string with the size appended directly, with no
        // separator between them.
        assertEquals(activity.getString(R.string.all_result_des) + "120MB", binding.des2.getText().toString());
        binding.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
