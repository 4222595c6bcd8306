/*
 * Drives MainActivity under Robolectric and checks the home page: its clear card, its six-row
 * feature list, and where each tap leads. start builds the activity and drains the main looper so
 * queued fragment work has finished before a test reads the bindings. next pops the most recently
 * started intent and returns its class name. Tests either leave storage ungranted, so every entry
 * leads to the permission screen, or grant it and then store a denied authority record, which
 * sends the clear card to the goods screen.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.junk.JunkCleanActivity;
import com.dralarix.zhihai.chaoji.ui.splash.PermitsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import analytics.AnalyticsConstants;
import app.ui.binding.FragmentHomepage2Binding;
import app.util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {

    /**
     * setup runs the activity through create, start, resume and visible. The idle afterwards runs
     * tasks posted to the main thread, such as fragment transactions, before the caller reads the
     * bindings.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String next(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the start caused
        // by the click just before it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void homeShowsItsCardsAndTheSixFeatures() {
        MainActivity activity = start();
        // Index 0 of the activity's fragments list is the home page, the one shown first.
        HomeFragment home = (HomeFragment) activity.fragments.get(0);
        FragmentHomepage2Binding binding = (FragmentHomepage2Binding) home.binding;
        assertEquals(View.VISIBLE, binding.btnClear.getVisibility());
        RecyclerView list = binding.funRecycler;
        // The list has no real size in a test, so it is measured and laid out at 1080 by 4000
        // pixels by hand; that binds the rows, so findViewByPosition can return them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals(6, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        // The row at position 0 must show the download-clean string resource.
        assertEquals(activity.getString(R.string.str_download_clean),
                ((TextView) first.findViewById(R.id.fun_name)).getText().toString());
    }

    @Test
    public void withoutStorageEachCardAndFeatureAsksForIt() {
        MainActivity activity = start();
        FragmentHomepage2Binding binding = (FragmentHomepage2Binding) ((HomeFragment) activity.fragments.get(0)).binding;
        // No storage permission is granted here, so each of these four cards must start the
        // permission screen instead of its feature.
        for (View card : new View[]{binding.btnClear, binding.virusLayout, binding.bigfileLayout, binding.compressLayout}) {
            card.performClick();
            assertEquals(PermitsActivity.class.getName(), next(activity));
        }
        RecyclerView list = binding.funRecycler;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // All six feature rows, at positions 0 to 5, must route to the permission screen in the
        // same way.
        for (int i = 0; i < 6; i++) {
            list.getLayoutManager().findViewByPosition(i).performClick();
            assertEquals(PermitsActivity.class.getName(), next(activity));
        }
    }

    @Test
    public void grantedCardOpensItsScreenAndDeniedAuthorityOpensGoods() {
        MainActivity activity = start();
        // Once the storage permissions listed in AnalyticsConstants are granted, the clear card
        // opens the junk screen directly.
        shadowOf(activity.getApplication()).grantPermissions(AnalyticsConstants.storagePermissions);
        FragmentHomepage2Binding binding = (FragmentHomepage2Binding) ((HomeFragment) activity.fragments.get(0)).binding;
        binding.btnClear.performClick();
        assertEquals(JunkCleanActivity.class.getName(), next(activity));

        // A stored Func_authority entry for type 1 with power false and endTime 0 makes the same
        // tap open the goods screen instead.
        SpUtils.putValue(activity, "Func_authority", "[{\"type\":1,\"power\":false,\"endTime\":0}]");
        binding.btnClear.performClick();
        assertEquals("com.dralarix.zhihai.chaoji.ui.subscribe.GoodsActivity", next(activity));
    }
}
