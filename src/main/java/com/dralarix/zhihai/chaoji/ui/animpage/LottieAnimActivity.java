/*
 * Full-screen scan animation screen opened through start(), which packs the animation folder, the
 * caller's class and a type into the intent. initView reads them back, loads the folder into the
 * CkLottie and starts it looping forever with a 3000 ms pass. Type 0 is the loading mode: it shows
 * the back button and the power label and uses the loading text, a back press opens an
 * OutFuncDialog, and initData schedules a ScanTimerTask over the external storage subdirectories
 * every 100 ms. Any other type, or a missing extra, hides those views, shows the cleaning text and
 * ignores back presses. onDestroy releases the animator and the timer.
 */
package com.dralarix.zhihai.chaoji.ui.animpage;

import androidx.viewbinding.ViewBinding;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import anim.ScanTimerTask;

import base.BaseActivity;

import app.click.MainClickHandler;

import databinding.LottieAnimLayoutBinding;

import app.dialog.OutFuncDialog;

import app.largefile.LargeVideoPresenter;

import app.listeners.ClickDispatcher;

import app.util.ActivityStack;
import app.util.FileUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;

import androidx.viewbinding.ViewBindings;

import java.util.List;
import java.util.Timer;

import mvp.BasePresenter;

public class LottieAnimActivity extends BaseActivity {
    public static final int defaultType = 0;
    /**
     * Class of the launching activity, taken from the FromPage extra.
     */
    public Class<?> fromPage;
    public int type;
    public int counter = 0;
    /**
     * Runs ScanTimerTask on the Timer's own background thread and is null unless initData started
     * it.
     */
    public Timer scanTimer;

    /**
     * Asks ActivityStack to finish this activity class, so code without a reference to the
     * instance can close it.
     */
    public static void finishAnimActivity() {
        ActivityStack.getInstance().finishActivity(LottieAnimActivity.class);
    }

    public static void start(Activity activity, String animName, int type) {
        Intent intent = new Intent(activity, LottieAnimActivity.class);
        intent.putExtra("AnimPath", animName);
        intent.putExtra("FromPage", activity.getClass());
        intent.putExtra("Type", type);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so for non-zero types the back key does nothing.
        if (this.type == 0) {
            new OutFuncDialog(this, new MainClickHandler(this, 2)).show();
        }
    }

    @Override
    public ImmersionBar initImmersionBar() {
        ImmersionBar immersionBar = super.initImmersionBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.transparentStatusBar();
        return immersionBar;
    }

    @Override
    public void initView() {
        String animName = getIntent().getStringExtra("AnimPath");
        this.fromPage = (Class) getIntent().getSerializableExtra("FromPage");
        // The value is -1 when the extra is absent, which falls into the non-zero branches below.
        this.type = getIntent().getIntExtra("Type", -1);
        ((LottieAnimLayoutBinding) this.binding).junkCleanAnimLottie.setAnimationName(animName);
        ((LottieAnimLayoutBinding) this.binding).junkCleanAnimLottie.setDuration(3000);
        ((LottieAnimLayoutBinding) this.binding).junkCleanAnimLottie.setRepeatTime(-1);
        ((LottieAnimLayoutBinding) this.binding).junkCleanAnimLottie.startAnimation();
        ((LottieAnimLayoutBinding) this.binding).setBack.setOnClickListener(new ClickDispatcher(this, 1));
        ((LottieAnimLayoutBinding) this.binding).setBack.setVisibility(this.type == 0 ? 0 : 8);
        ((LottieAnimLayoutBinding) this.binding).powerByLorleBex.setVisibility(this.type == 0 ? 0 : 8);
        ((LottieAnimLayoutBinding) this.binding).animScanDes.setText(this.type == 0 ? getString(R.string.anim_scan_loading_des) : getString(R.string.anim_scan_cleaning_des));
    }

    @Override
    public ViewBinding createBinding() {
        // Each lookup first stores its ID in id, so the exception below names the first required
        // view that is missing. The toolbar is only checked for presence and is not kept in the
        // binding.
        View view = getLayoutInflater().inflate(R.layout.lottie_anim_layout, null, false);
        int id = R.id.anim_scan_des;
        AppCompatTextView animScanDes = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.anim_scan_des);
        if (animScanDes != null) {
            id = R.id.junk_clean_anim_lottie;
            CkLottie lottie = (CkLottie) ViewBindings.findChildViewById(view, R.id.junk_clean_anim_lottie);
            if (lottie != null) {
                id = R.id.power_by_trust_look;
                AppCompatTextView powerByLorleBex = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.power_by_trust_look);
                if (powerByLorleBex != null) {
                    id = R.id.set_back;
                    AppCompatImageView setBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.set_back);
                    if (setBack != null) {
                        id = R.id.toolbar;
                        if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                            return new LottieAnimLayoutBinding((RelativeLayout) view, animScanDes, lottie, powerByLorleBex, setBack);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public BasePresenter createPresenter() {
        return new LargeVideoPresenter();
    }

    @Override
    public void initData() {
        if (this.type == 0) {
            // Every directory under external storage is listed. With none, no timer
            // starts and the animation just loops.
            List<String> directories = FileUtils.listSubDirectories(Environment.getExternalStorageDirectory().getAbsolutePath());
            if (directories.size() > 0) {
                this.scanTimer = new Timer();
                // Delay 0 runs the first pass at once, then each later run comes 100 ms after the
                // previous one.
                this.scanTimer.schedule(new ScanTimerTask(this, directories), 0L, 100L);
            }
        }
    }

    @Override
    public void onDestroy() {
        CkLottie lottie = ((LottieAnimLayoutBinding) this.binding).junkCleanAnimLottie;
        ValueAnimator animator = lottie.animator;
        // Listeners are removed before cancel, so the cancel does not reach CkLottieAnimListener.
        // Nulling the field makes later setDuration and setRepeatTime calls skip the animator.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            lottie.animator.removeAllListeners();
            lottie.animator.cancel();
            lottie.animator = null;
        }
        Timer timer = this.scanTimer;
        if (timer != null) {
            // Stops further ScanTimerTask runs; a run already in progress still finishes.
            timer.cancel();
            this.scanTimer = null;
        }
        super.onDestroy();
    }
}
