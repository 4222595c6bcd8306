/*
 * Checks that the two bottom tabs drive MainActivity's view pager. Home starts on page 0 and is
 * selected. A Mine click moves to page 1 and swaps the selected states, and a Home click moves
 * back. Each click is followed by a main-looper idle, so the page change and fragment attach have
 * run before the asserts.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import databinding.ActivityMainBinding;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void tabsSwitchBetweenHomeAndMine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityMainBinding binding = (ActivityMainBinding) activity.binding;
        assertEquals(0, binding.viewPager.getCurrentItem());
        assertTrue(binding.tabHome.isSelected());
        // The home fragment is already added right after setup, before any tab is touched.
        assertTrue(activity.fragments.get(0).isAdded());

        binding.tabMine.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, binding.viewPager.getCurrentItem());
        assertTrue(binding.tabMine.isSelected());
        assertFalse(binding.tabHome.isSelected());
        // The mine fragment is only checked as added once its tab has been shown.
        assertTrue(activity.fragments.get(1).isAdded());

        binding.tabHome.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, binding.viewPager.getCurrentItem());
        assertTrue(binding.tabHome.isSelected());
        assertFalse(binding.tabMine.isSelected());
    }
}
