/*
 * Hosts two fragment pages, compressible videos and already compressed videos, in a ViewPager2
 * that is kept in step with a two-button radio group in both directions. When a result arrives
 * under request code 1 with "isDeleteFile" true, the selected video of the first page's fragment
 * is removed from its list and its adapter is refreshed. The deleted source then disappears
 * without a reload.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.videocompress.data.VideoBean;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.VideoCompressBinding;
import app.largefile.LargeVideoPresenter;
import mvp.BasePresenter;
import androidx.viewbinding.ViewBindings;

public class VideoCompressActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Order matters: onActivityResult casts index 0 to CompressFragment, and page positions map to
     * the radio buttons by index.
     */
    public final List<Fragment> fragments = new ArrayList<Fragment>() {
        {
            add(new CompressFragment());
            add(new AlreadyCompressFragment());
        }
    };


    @Override
    public final void initView() {
        ((VideoCompressBinding) binding).goBack.setOnClickListener(view -> finish());
        ((VideoCompressBinding) binding).radioGroup.setOnCheckedChangeListener(this);
        ((VideoCompressBinding) binding).viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                (position == 0 ? ((VideoCompressBinding) binding).canCompress
                        : ((VideoCompressBinding) binding).alreadyCompress).setChecked(true);
            }
        });

        ((VideoCompressBinding) binding).viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(),
                getLifecycle(),
                fragments));
    }

    @Override
    public final void initData() {

    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled, and results with no data intent are ignored.
        if (1 != requestCode)
            return;

        if (data == null)
            return;

        Bundle bundle = data.getExtras();
        // A missing key defaults to false, so only an explicit true leads to a removal.
        boolean result = bundle.getBoolean("isDeleteFile", false);
        if (result) {
            List<VideoBean> videos;
            CompressFragment canCompressFragment = (CompressFragment) fragments.get(0);
            // If isViewAlive reports false, the update is skipped, and the fragment's list and
            // adapter are not touched.
            if (canCompressFragment.isViewAlive()) {
                videos = canCompressFragment.videos;
                if (videos == null || videos.size() < 1)
                    return;
                // remove() returns false when the item is not in the list and leaves the list
                // unchanged. Otherwise the same list object, now shorter, is handed back to the
                // adapter.
                if (canCompressFragment.selectedVideo != null && videos.remove(canCompressFragment.selectedVideo)) {

                    canCompressFragment.adapter.setList(videos);
                    return;
                }
            }
        }
    }


    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_video_compress, null, false);
        int id = R.id.already_compress;
        AppCompatRadioButton alreadyCompress = (AppCompatRadioButton) ViewBindings.findChildViewById(view,
                R.id.already_compress);
        if (alreadyCompress != null) {
            id = R.id.can_compress;
            AppCompatRadioButton canCompress = (AppCompatRadioButton) ViewBindings.findChildViewById(view,
                    R.id.can_compress);
            if (canCompress != null) {
                id = R.id.go_back;
                AppCompatImageView goBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.go_back);
                if (goBack != null) {
                    id = R.id.radio_group;
                    RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, R.id.radio_group);
                    if (radioGroup != null) {
                        id = R.id.special_clean_toolbar_title;
                        if ((AppCompatTextView) ViewBindings.findChildViewById(view,
                                R.id.special_clean_toolbar_title) != null) {
                            id = R.id.toolbar;
                            if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                id = R.id.viewPager;
                                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.viewPager);
                                if (viewPager != null) {
                                    return new VideoCompressBinding((LinearLayout) view, alreadyCompress, canCompress,
                                            goBack, radioGroup, viewPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int position;
        if (checkedId == R.id.can_compress) {
            position = 0;
        } else if (checkedId == R.id.already_compress) {
            position = 1;
        } else {
            return;
        }
        ((VideoCompressBinding) binding).viewPager.setCurrentItem(position);
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        ImmersionBar bar = super.initImmersionBar();
        bar.statusBarDarkFont(true);
        bar.init();
        return bar;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new LargeVideoPresenter();
    }

    /**
     * Serves fragments from the shared list by position, and the item count is the list size.
     * Because the list is fixed, each position always returns the same instance.
     */
    public static final class PagerAdapter extends FragmentStateAdapter {


        public final List<Fragment> fragments;

        public PagerAdapter(FragmentManager fm, Lifecycle lifecycle, List<Fragment> fragments) {
            super(fm, lifecycle);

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
