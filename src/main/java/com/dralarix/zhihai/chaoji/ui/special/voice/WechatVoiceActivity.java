/*
 * Screen that lists voice messages, with tabs, a time-range popup menu, and delete and
 * convert-to-MP3 buttons. createBinding checks each required view and builds the binding. initView
 * attaches the adapter and routes clicks, tab changes and load-more events to listener classes.
 * initData passes a loading task to ThreadUtils.execute. A popup menu choice resets VoiceScanner,
 * relabels the selector, and runs the matching filter task the same way. setActionsEnabled
 * switches both action buttons together. Leaving the screen stops VoicePlayer.
 */
package com.dralarix.zhihai.chaoji.ui.special.voice;

import android.annotation.SuppressLint;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;

import androidx.viewbinding.ViewBinding;

import d5.AllVoiceTask;

import util.ViewFinder;

import mvp.BasePresenter;

import n9.HalfYearFilterTask;
import n9.LoadVoiceTask;
import n9.MonthFilterTask;
import n9.TabCheckListener;
import n9.VoiceActionListener;
import n9.VoiceAdapter;
import n9.VoiceClickListener;
import n9.VoicePresenter;
import n9.VoiceScanner;
import n9.VoiceView;
import n9.WeekFilterTask;

import base.BaseActivity;

import app.ui.binding.WechatVoiceBinding;

import app.callback.ClickHandler;
import app.voice.VoicePlayer;

import threads.ThreadUtils;

import app.click.MainClickHandler;

public class WechatVoiceActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener, VoiceView {

    public VoiceAdapter adapter;

    @Override
    public final ViewBinding createBinding() {
        // The view is inflated without a parent, so it does not attach itself to anything.
        View view = getLayoutInflater().inflate(R.layout.wechat_voice_layout, null, false);
        // id tracks the view currently being checked, so the exception names the first missing
        // one.
        int id = R.id.set_back;
        AppCompatImageView setBack = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.set_back);
        if (setBack != null) {
            id = R.id.special_clean_toolbar_title;
            if ((AppCompatTextView) ViewFinder.findChildViewById(view, R.id.special_clean_toolbar_title) != null) {
                id = R.id.tab_big;
                if ((AppCompatRadioButton) ViewFinder.findChildViewById(view, R.id.tab_big) != null) {
                    id = R.id.tab_new;
                    if ((AppCompatRadioButton) ViewFinder.findChildViewById(view, R.id.tab_new) != null) {
                        id = R.id.tab_old;
                        if ((AppCompatRadioButton) ViewFinder.findChildViewById(view, R.id.tab_old) != null) {
                            id = R.id.tab_out;
                            if ((AppCompatRadioButton) ViewFinder.findChildViewById(view, R.id.tab_out) != null) {
                                id = R.id.tab_select;
                                AppCompatTextView tabSelect = (AppCompatTextView) ViewFinder.findChildViewById(view, R.id.tab_select);
                                if (tabSelect != null) {
                                    id = R.id.toolbar;
                                    if ((Toolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                                        id = R.id.wechat_voice_delete_btn;
                                        AppCompatButton deleteButton = (AppCompatButton) ViewFinder.findChildViewById(view,
                                                R.id.wechat_voice_delete_btn);
                                        if (deleteButton != null) {
                                            id = R.id.wechat_voice_tab;
                                            RadioGroup tabGroup = (RadioGroup) ViewFinder.findChildViewById(view, R.id.wechat_voice_tab);
                                            if (tabGroup != null) {
                                                id = R.id.wechat_voice_to_mp3_btn;
                                                AppCompatButton toMp3Button = (AppCompatButton) ViewFinder.findChildViewById(view,
                                                        R.id.wechat_voice_to_mp3_btn);
                                                if (toMp3Button != null) {
                                                    id = R.id.wechat_voice_vp;
                                                    RecyclerView voiceRecycler = (RecyclerView) ViewFinder.findChildViewById(view,
                                                            R.id.wechat_voice_vp);
                                                    if (voiceRecycler != null) {
                                                        // The toolbar, title and the four tab buttons are
                                                        // only checked for presence. The binding keeps the
                                                        // root and the six views used later.
                                                        return new WechatVoiceBinding((RelativeLayout) view, setBack, tabSelect,
                                                                deleteButton, tabGroup, toMp3Button, voiceRecycler);
                                                    }
                                                }
                                            }
                                        }
                                    }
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
    @SuppressLint("NonConstantResourceId")
    public final void initView() {
        // The adapter must exist before it is attached below and before its listeners are set.
        adapter = new VoiceAdapter();
        ((WechatVoiceBinding) binding).voiceRecycler.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((WechatVoiceBinding) binding).voiceRecycler.setAdapter(adapter);
        ((WechatVoiceBinding) binding).setBack.setOnClickListener(new VoiceClickListener(this, DEFAULT_FLAG));
        ((WechatVoiceBinding) binding).tabSelect.setOnClickListener(new VoiceActionListener(this, DEFAULT_FLAG));
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        // Only taps on these three child views reach the item-child click handler.
        adapter.addChildClickViewIds(R.id.wechat_voice_play, R.id.wechat_voice_mother_select, R.id.wechat_voice_son_select);
        BaseQuickAdapter quickAdapter = adapter;
        quickAdapter.setOnItemChildClickListener(new ClickHandler(this, 13));
        // Load-more events from the adapter's load-more module go to MainClickHandler with code
        // 11.
        quickAdapter.getLoadMoreModule().setOnLoadMoreListener(new MainClickHandler(this, 11));
        ((WechatVoiceBinding) binding).tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        ((WechatVoiceBinding) binding).deleteButton.setOnClickListener(new VoiceClickListener(this, ON));
        ((WechatVoiceBinding) binding).toMp3Button.setOnClickListener(new VoiceActionListener(this, ON));
    }

    @Override
    public final void initData() {
        // The initial load runs as a LoadVoiceTask passed to ThreadUtils.execute, not inline.
        ThreadUtils.execute(new LoadVoiceTask(this, DEFAULT_FLAG));
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        ImmersionBar it = super.initImmersionBar();
        it.statusBarDarkFont(true);
        it.init();
        return it;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new VoicePresenter(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // reset is called before the item id is checked, so even an unmatched item resets the
        // scanner.
        VoiceScanner.getInstance().reset();
        Runnable scan;
        switch (item.getItemId()) {
            case R.id.menu_all:
                ((WechatVoiceBinding) binding).tabSelect.setText(R.string.wechat_voice_tab_select);
                // Each case sets the selector label first, then picks the task that runs after the
                // switch.
                scan = new AllVoiceTask(this, 6);
                break;
            case R.id.menu_month:
                ((WechatVoiceBinding) binding).tabSelect.setText(R.string.wechat_voice_tab_month);
                scan = new MonthFilterTask(this, DEFAULT_FLAG);
                break;
            case R.id.menu_week:
                ((WechatVoiceBinding) binding).tabSelect.setText(R.string.wechat_voice_tab_week);
                scan = new WeekFilterTask(this, DEFAULT_FLAG);
                break;
            case R.id.menu_haf_year:
                ((WechatVoiceBinding) binding).tabSelect.setText(R.string.wechat_voice_tab_haf_year);
                scan = new HalfYearFilterTask(this, DEFAULT_FLAG);
                break;
            default:
                // Unknown items start no task and leave the label unchanged.
                return false;
        }
        ThreadUtils.execute(scan);
        // Returns false even after starting a task.
        return false;
    }

    /** Leaving the screen ends the voice playing in it. */
    @Override
    protected void onDestroy() {
        VoicePlayer.getInstance().stop();
        super.onDestroy();
    }

    /**
     * Both actions toggle together, so one cannot be enabled without the other.
     */
    public final void setActionsEnabled(boolean enabled) {
        ((WechatVoiceBinding) binding).toMp3Button.setEnabled(enabled);
        ((WechatVoiceBinding) binding).deleteButton.setEnabled(enabled);
    }

    public static final int DEFAULT_FLAG = 0;
    /**
     * Passed as the flag for the delete and to-MP3 listeners, while DEFAULT_FLAG serves back and
     * tab-select.
     */
    private static final int ON = 1;

}
