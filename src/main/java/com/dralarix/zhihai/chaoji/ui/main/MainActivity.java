/*
 * Hosts the two main tabs, home and mine, in a ViewPager2 with swiping turned off, and ties
 * app-level setup to the activity lifecycle. initView records the launch time under coldStartTime,
 * sets up the pager, initializes the virus scanner and reports a basic event. onNewIntent compares
 * the current time with that stored time and, when the day has changed, calls EasyHelper again
 * before reporting. onDestroy clears the junk scan database.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.net.EasyHelper;
import com.dralarix.zhihai.chaoji.ui.junk.JunkScanManager;

import analytics.EventReporter;
import base.BaseActivity;
import androidx.viewbinding.ViewBinding;
import databinding.ActivityMainBinding;
import app.dialog.ClickListener;
import app.largefile.LargeVideoPresenter;
import app.listeners.ClickHandler;
import mvp.BasePresenter;
import app.util.SpUtils;
import androidx.viewbinding.ViewBindings;
import app.virusscan.VirusScanner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class MainActivity extends BaseActivity {

    public static final int defaultTab = 0;

    /**
     * Fragments are created once with the activity and handed as they are to the pager adapter, so
     * position 0 is home and 1 is mine.
     */
    public final List<Fragment> fragments = new ArrayList<Fragment>() {{
        add(new HomeFragment());
        add(new MineFragment());

    }};

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Id of the first required view that is missing from the layout
        int id;
        lookup:
        {
            id = R.id.bottom_navigation;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) {
                break lookup;
            }
            id = R.id.tab_home;
            LinearLayout tabHome = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (tabHome == null) {
                break lookup;
            }
            id = R.id.tab_home_ic;
            if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) == null) {
                break lookup;
            }
            id = R.id.tab_home_tv;
            if ((AppCompatTextView) ViewBindings.findChildViewById(view, id) == null) {
                break lookup;
            }
            id = R.id.tab_mine;
            LinearLayout tabMine = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (tabMine == null) {
                break lookup;
            }
            id = R.id.tab_mine_ic;
            if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) == null) {
                break lookup;
            }
            id = R.id.tab_mine_tv;
            if ((AppCompatTextView) ViewBindings.findChildViewById(view, id) == null) {
                break lookup;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
            if (viewPager == null) {
                break lookup;
            }
            return new ActivityMainBinding((RelativeLayout) view, tabHome, tabMine, viewPager);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Deletes all junk scan rows before the superclass teardown runs.
        JunkScanManager.getInstance(this).database.dao().deleteAll();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Falls back to the current time when no launch time was stored, which then counts as the
        // same day.
        long oldTs = (long) SpUtils.getValue(MainActivity.this, "coldStartTime", System.currentTimeMillis());
        long newTs = System.currentTimeMillis();
        String newTime = String.valueOf(newTs);
        String oldTime = String.valueOf(oldTs);
        // Same day means same era, year and day of year
        boolean isSameDay = true;
        try {
            Calendar newCalendar = Calendar.getInstance();
            Calendar oldCalendar = Calendar.getInstance();
            // Formatting and parsing back drops milliseconds and uses the default time zone. A
            // parse failure is caught below and treated as a new day.
            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            Date newDate = newFormat.parse(newFormat.format(Long.valueOf(newTime)));
            Date oldDate = oldFormat.parse(oldFormat.format(Long.valueOf(oldTime)));
            newCalendar.setTime(newDate);
            oldCalendar.setTime(oldDate);
            // Example: stored 31 December, now 1 January. Year and day of year both differ, so it
            // counts as a new day.
            if (newCalendar.get(Calendar.ERA) != oldCalendar.get(Calendar.ERA)
                    || newCalendar.get(Calendar.YEAR) != oldCalendar.get(Calendar.YEAR)
                    || newCalendar.get(Calendar.DAY_OF_YEAR) != oldCalendar.get(Calendar.DAY_OF_YEAR)) {
                isSameDay = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isSameDay = false;
        }
        if (!isSameDay) {
            // Calls EasyHelper.getInstance() again and fails fast if it returns null.
            Objects.requireNonNull(EasyHelper.getInstance());
        }
        // Runs on every new intent, same day or not. coldStartTime is not updated here, so each
        // comparison is against the time stored by the last initView.
        EventReporter.reportBasic();
    }

    @Override
    public final void initView() {
        Objects.requireNonNull(EasyHelper.getInstance());
        // Stored for onNewIntent's day comparison.
        SpUtils.putValue(MainActivity.this, "coldStartTime", System.currentTimeMillis());
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        ((ActivityMainBinding) binding).viewPager.setAdapter(mainPagerAdapter);
        VirusScanner.ScannerHolder.instance.initScanner(this);
        EventReporter.reportBasic();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new LargeVideoPresenter();
    }


    @Override
    public final void initData() {
        ((ActivityMainBinding) binding).tabHome.setSelected(true);
        ((ActivityMainBinding) binding).tabHome.setOnClickListener(new ClickHandler(this, 12));
        ((ActivityMainBinding) binding).tabMine.setOnClickListener(new ClickListener(this, 10));
        ((ActivityMainBinding) binding).viewPager.setUserInputEnabled(false);

    }

    /**
     * Serves the activity's existing fragment list by position instead of creating new fragments;
     * getItemCount follows the list's size.
     */
    public static final class MainPagerAdapter extends FragmentStateAdapter {

        public final List<Fragment> fragments;

        public MainPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<Fragment> fragments) {
            super(fragmentManager, lifecycle);
            this.fragments = fragments;
        }

        @Override
        public final int getItemCount() {
            return fragments.size();
        }

        @Override
        public final Fragment createFragment(int position) {
            return fragments.get(position);
        }
    }


}
