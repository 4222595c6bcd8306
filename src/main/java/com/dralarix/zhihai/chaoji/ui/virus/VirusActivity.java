/*
 * Drives the virus-scan screen. createBinding inflates the layout and checks each required view;
 * initData starts the scanning animation, wires the VirusScanModel presenter to this activity, and
 * passes the names of installed non-system packages other than this app to a ScanTask on a new
 * thread. Each advanceScan call either posts a ScanStepRunnable or, once the index reaches the
 * model's scanItems size, fills the bar, records elapsed time and posts a PendingTask two seconds
 * later. The commit button plays the cleaning animation and posts a DeferredTask when threats were
 * counted, and otherwise leaves the screen. onDestroy stops the animation and flags the shared
 * cloud client cancelled.
 */
package com.dralarix.zhihai.chaoji.ui.virus;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import app.callback.DeferredTask;
import app.callback.PendingTask;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeTextView;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.main.HomeItemAdapter;
import com.dralarix.zhihai.chaoji.widget.HorizontalProgressBar;

import com.lorlebex.sdk.cloudscan.CloudScanClient;
import com.lorlebex.sdk.cloudscan.ScanTask;

import app.listeners.ClickDispatcher;
import databinding.ActivityVirusBinding;
import app.virusscan.ScanCallbackImpl;
import app.virusscan.VirusScanner;

import analytics.EventReporter;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import mvp.BasePresenter;

import base.BaseActivity;

import prefs.TextUtils2;
import prefs.TimeFormatter;

import progress.ScanStepRunnable;

import thread.MainThreadPoster;

public class VirusActivity
        extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    public HomeItemAdapter mainPresenter;

    /**
     * Holds the index last passed to advanceScan; it is overwritten on every call, before the
     * bounds check.
     */
    public int currentIndex = 0;

    @Override
    public final ViewBinding createBinding() {
        // Inflated with a null parent and no attach, so the unattached root is returned and later
        // becomes the binding root.
        View view = getLayoutInflater().inflate(R.layout.activity_virus, null, false);
        // missingId is moved to each view's id just before that view is looked up, so when a
        // lookup returns null the exception names exactly that view.
        int missingId = R.id.animationView;
        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.animationView);
        if (animationView != null) {
            missingId = R.id.back;
            AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back);
            if (back != null) {
                missingId = R.id.bt_commit;
                ShapeTextView btCommit = (ShapeTextView) ViewBindings.findChildViewById(view, R.id.bt_commit);
                if (btCommit != null) {
                    missingId = R.id.image_virus_icon;
                    AppCompatImageView imageVirusIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image_virus_icon);
                    if (imageVirusIcon != null) {
                        missingId = R.id.img_top_bg;
                        AppCompatImageView imgTopBg = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.img_top_bg);
                        if (imgTopBg != null) {
                            missingId = R.id.layout_anim;
                            RelativeLayout layoutAnim = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.layout_anim);
                            if (layoutAnim != null) {
                                missingId = R.id.layout_lottie_bg;
                                // layout_lottie_bg is only checked for presence; the binding
                                // constructor does not take it.
                                if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.layout_lottie_bg) != null) {
                                    missingId = R.id.layout_pro;
                                    LinearLayout layoutPro = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_pro);
                                    if (layoutPro != null) {
                                        missingId = R.id.layout_progress;
                                        LinearLayout layoutProgress = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_progress);
                                        if (layoutProgress != null) {
                                            missingId = R.id.layout_top_bg;
                                            // layout_top_bg is likewise required but not stored in
                                            // the binding.
                                            if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.layout_top_bg) != null) {
                                                missingId = R.id.progressBar;
                                                HorizontalProgressBar progressBar = (HorizontalProgressBar) ViewBindings.findChildViewById(view,
                                                        R.id.progressBar);
                                                if (progressBar != null) {
                                                    missingId = R.id.recycler_virus;
                                                    RecyclerView recyclerVirus = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_virus);
                                                    if (recyclerVirus != null) {
                                                        missingId = R.id.toolbar;
                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                        if (toolbar != null) {
                                                            missingId = R.id.tv_pkg_name;
                                                            AppCompatTextView tvPkgName = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                    R.id.tv_pkg_name);
                                                            if (tvPkgName != null) {
                                                                missingId = R.id.tv_progress;
                                                                AppCompatTextView tvProgress = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                        R.id.tv_progress);
                                                                if (tvProgress != null) {
                                                                    missingId = R.id.tv_top_des;
                                                                    AppCompatTextView tvTopDes = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                            R.id.tv_top_des);
                                                                    if (tvTopDes != null) {
                                                                        missingId = R.id.tv_virus_path;
                                                                        AppCompatTextView tvVirusPath = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                                R.id.tv_virus_path);
                                                                        if (tvVirusPath != null) {
                                                                            // Reached only after every checked view was found;
                                                                            // the root is cast to RelativeLayout, so the
                                                                            // layout's root must be one.
                                                                            return new ActivityVirusBinding((RelativeLayout) view, animationView,
                                                                                    back, btCommit, imageVirusIcon, imgTopBg, layoutAnim,
                                                                                    layoutPro, layoutProgress, progressBar, recyclerVirus, toolbar,
                                                                                    tvPkgName, tvProgress, tvTopDes, tvVirusPath);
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
                        }
                    }
                }
            }
        }
        // getResourceName turns the id of the first missing view into its full package:type/entry
        // name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        // initData, advanceScan and the commit handler all cast this.presenter to VirusScanModel,
        // so this must stay that type.
        return new VirusScanModel();
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        // titleBar makes ImmersionBar pad the toolbar so it sits below the status bar.
        return super.initImmersionBar().titleBar(((ActivityVirusBinding) this.binding).toolbar);
    }

    @Override
    public final void initView() {
        ((ActivityVirusBinding) this.binding).back.setOnClickListener(new ClickDispatcher(this, 19));
        // Status and navigation bars get the same color resource, and titleBar keeps the toolbar
        // below the status bar; nothing changes until init applies these settings.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.color_ff65bcf0);
        immersionBar.navigationBarColor(R.color.color_ff65bcf0);
        immersionBar.titleBar(((ActivityVirusBinding) this.binding).toolbar);
        immersionBar.init();
        ((ActivityVirusBinding) this.binding).btCommit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        VirusActivity activity = VirusActivity.this;
                        int i = VirusActivity.DEFAULT_FLAG;
                        // threatCount is read from the model at click time; it starts at 0, so the
                        // click only leaves the screen unless something raised it.
                        if (((VirusScanModel) activity.presenter).threatCount > 0) {
                            // Reapplies the bar colors before the view switches from the progress
                            // layouts to the cleaning animation.
                            ImmersionBar cleanBar = ImmersionBar.with(activity);
                            cleanBar.statusBarColor(R.color.color_ff65bcf0);
                            cleanBar.navigationBarColor(R.color.color_ff65bcf0);
                            cleanBar.titleBar(((ActivityVirusBinding) VirusActivity.this.binding).toolbar);
                            cleanBar.init();
                            ((ActivityVirusBinding) VirusActivity.this.binding).layoutAnim.setVisibility(View.VISIBLE);
                            ((ActivityVirusBinding) VirusActivity.this.binding).layoutPro.setVisibility(View.GONE);
                            ((ActivityVirusBinding) VirusActivity.this.binding).layoutProgress.setVisibility(View.GONE);
                            ((ActivityVirusBinding) VirusActivity.this.binding).animationView.setAnimation("virus_clean/data.json");
                            ((ActivityVirusBinding) VirusActivity.this.binding).animationView.playAnimation();
                            // Random delay of 3 to 6 seconds
                            final long delay = (new Random().nextInt(4) + 3) * 1000L;
                            // nextInt(4) yields 0 to 3, so a draw of 2 gives (2 + 3) * 1000 = 5000
                            // ms.
                            MainThreadPoster.postDelayed(new DeferredTask(activity, 14), delay);
                            // The finish event is reported right away, before the delayed task
                            // runs.
                            EventReporter.reportActionNine("finish");
                        } else {
                            // With no threats counted, leaves through onBackPressed, which also
                            // cancels a running animation before finishing.
                            activity.onBackPressed();
                        }
                    }
                }
        );
    }

    /**
     * Records currentIndex, then either ends the run or schedules one more step. The model's
     * scanItems size is read afresh on each call. Example: with 3 items, index 2 posts a
     * ScanStepRunnable after delayTime ms, while index 3 sets the bar to 100 and posts the
     * PendingTask.
     */
    public final void advanceScan(int currentIndex, long delayTime) {
        // Any Throwable below is printed and swallowed, so this method never throws; a failure
        // just schedules nothing further.
        try {
            // Null check to prevent NPE.
            if (this.presenter == null) {
                // Without a presenter no step is scheduled and the progress bar stays where it
                // was.
                return;
            }
            final int total = ((VirusScanModel) this.presenter).scanItems.size();
            this.currentIndex = currentIndex;
            // An index at or past total also covers an empty list: index 0 with no items completes
            // at once.
            if (currentIndex >= total) {
                ((ActivityVirusBinding) binding).progressBar.setProgress(100);
                // With startTime still at its default 0, elapsedTime would equal the current time
                // in milliseconds, so startTime needs to be set before this point.
                try {
                    ((VirusScanModel) this.presenter).elapsedTime =
                            System.currentTimeMillis() - ((VirusScanModel) this.presenter).startTime;
                    // The PendingTask runs two seconds after the bar reaches 100.
                    MainThreadPoster.postDelayed(
                            new PendingTask(this, 18), 2000L);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            } else {
                // The step receives this activity, the total and delayTime, and runs delayTime ms
                // after this call.
                MainThreadPoster.postDelayed(
                        new ScanStepRunnable(
                                this, total, delayTime),
                        delayTime);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void initData() {
        ((ActivityVirusBinding) binding).animationView.setImageAssetsFolder("virus_scanning/images");
        ((ActivityVirusBinding) binding).animationView.setAnimation("virus_scanning/data.json");
        ((ActivityVirusBinding) binding).animationView.playAnimation();
        // The presenter is wired before the scan starts: stateListener wraps this activity and
        // context is set, so the VirusScanCallback created next, which holds this model, can reach
        // the screen.
        VirusScanModel model = (VirusScanModel) presenter;
        model.stateListener =
                new ScanStateCallback(this);
        model.context = this;
        // The scanner is a shared holder instance; its cloudScanner is created only when still
        // null, using this activity, and onDestroy later flags that same client.
        VirusScanner scanner = VirusScanner.ScannerHolder.instance;
        VirusScanModel.VirusScanCallback callback = model.new VirusScanCallback();
        if (scanner.cloudScanner == null) {
            scanner.initScanner(this);
        }
        CloudScanClient client = scanner.cloudScanner;
        // ScanCallbackImpl wraps the model's callback and is the object handed to ScanTask.
        ScanCallbackImpl scanCallback = new ScanCallbackImpl(callback);
        // Throws NullPointerException here if initScanner left cloudScanner null, before any
        // package is listed.
        Objects.requireNonNull(client);
        ArrayList<String> packageNames = new ArrayList<>();
        // Package lookups use the client's context rather than this activity.
        PackageManager packageManager = client.context.getPackageManager();
        List<PackageInfo> installedPackages;
        try {
            // On any exception the list becomes null, which is logged below, and the scan starts
            // with no package names.
            installedPackages = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            TimeFormatter.logError(e, TextUtils2.newBuilder("getInstalledPackages failed:"));
            installedPackages = null;
        }
        if (installedPackages != null) {
            installedPackages.size();
            // Keeps only packages that are neither this app nor flagged FLAG_SYSTEM; for example
            // one user app, one system app and this app yield a single name.
            for (PackageInfo info : installedPackages) {
                // Skip this app itself
                if (info.packageName.equals(client.context.getPackageName())) {
                    continue;
                }
                try {
                    // Skip system apps
                    if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                } catch (Exception e) {
                    // A package whose applicationInfo cannot be read, such as a null one, is
                    // logged and skipped rather than scanned.
                    Log.w("TL",
                            TextUtils2.newBuilder("Can not find ").append(info.packageName).append("installed on device").toString());
                    continue;
                }
                packageNames.add(info.packageName);
            }
        } else {
            Log.w("TL", "Fail to get installed packages");
        }
        // The scan runs on a plain new thread with the filtered names, which may be empty; the
        // model is reached only through scanCallback.
        new Thread(new ScanTask(client, scanCallback, packageNames)).start();
    }

    @Override
    public final void onBackPressed() {
        try {
            // Stops the animation before finishing; an error here is printed and finish still
            // runs.
            if (((ActivityVirusBinding) this.binding).animationView.isAnimating()) {
                ((ActivityVirusBinding) this.binding).animationView.cancelAnimation();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        // Cancels the animation and sets the shared client's cancelled flag to TRUE; the client
        // itself stays in the holder, and a null client is skipped.
        try {
            if (((ActivityVirusBinding) binding).animationView.isAnimating()) {
                ((ActivityVirusBinding) binding).animationView.cancelAnimation();
            }
            CloudScanClient client = VirusScanner.ScannerHolder.instance.cloudScanner;
            if (client != null) {
                client.cancelled = Boolean.TRUE;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Always runs, because errors in the cleanup above are caught and printed.
        super.onDestroy();
    }

    /**
     * Declares no methods; initData installs a ScanStateCallback.
     */
    public interface VirusStateListener {
    }

    /** Lets the scan callback reach this screen. */
    public static final class ScanStateCallback implements VirusStateListener {
        /**
         * The activity this listener was created for in initData.
         */
        public final VirusActivity activity;

        public ScanStateCallback(VirusActivity activity) {
            this.activity = activity;
        }
    }
}
