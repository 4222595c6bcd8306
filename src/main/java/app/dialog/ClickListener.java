/*
 * Routes clicks from many dialogs and screens through one View.OnClickListener. The constructor
 * stores a target object and an int kind, and onClick switches on kind, casts target to the class
 * that case expects, and runs that screen's action. Each case casts without checking, so the kind
 * given at construction must match the target's class, or the click throws ClassCastException.
 * Kinds 0 to 19 each have their own case, and any other value falls to the default. Dialogs in
 * this package create instances in bindData: CommonDialog with kind 0, OutFuncDialog with 1 and
 * RevokePrivacyDialog with 2.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.callback.DeferredTask;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity;
import com.dralarix.zhihai.chaoji.net.api.FunAuthorityApi;
import com.dralarix.zhihai.chaoji.ui.animpage.LottieAnimActivity;
import com.dralarix.zhihai.chaoji.ui.download.FensaRenActivity;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateDetailsActivity;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateChild;
import com.dralarix.zhihai.chaoji.ui.junk.JunkCleanActivity;
import com.dralarix.zhihai.chaoji.ui.large.LargeFileActivity;
import com.dralarix.zhihai.chaoji.ui.large.LargeVideoPlayActivity;
import com.dralarix.zhihai.chaoji.ui.large.LargeVideoDeleteListener;
import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;
import com.dralarix.zhihai.chaoji.ui.main.HomeFragment;
import com.dralarix.zhihai.chaoji.ui.main.HomePresenter;
import com.dralarix.zhihai.chaoji.ui.main.MainActivity;
import com.dralarix.zhihai.chaoji.ui.picture.MediumPhotoActivity;
import com.dralarix.zhihai.chaoji.ui.picture.MediumVideoActivity;
import com.dralarix.zhihai.chaoji.ui.picture.PictureDetailActivity;
import com.dralarix.zhihai.chaoji.ui.picture.PictureRecycleBinActivity;
import com.dralarix.zhihai.chaoji.ui.picture.RecycleBinPictureHelper;
import com.dralarix.zhihai.chaoji.ui.preview.PreviewAllActivity;
import com.dralarix.zhihai.chaoji.ui.set.PermissionActivity;
import com.dralarix.zhihai.chaoji.ui.set.SettingActivity;
import com.dralarix.zhihai.chaoji.ui.set.WebViewActivity;
import com.dralarix.zhihai.chaoji.ui.splash.PermitsActivity;
import com.dralarix.zhihai.chaoji.ui.subscribe.GoodsActivity;
import com.dralarix.zhihai.chaoji.ui.videocompress.VideoPlayActivity;
import com.dralarix.zhihai.chaoji.ui.virus.VirusActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import analytics.AnalyticsConstants;
import analytics.EventReporter;

import app.callback.WorkRunnable;
import app.largefile.LargeFileFragment;
import databinding.DuplicateDetailsBinding;
import app.ui.binding.FragmentParentLargeFileBinding;
import databinding.ActivityMainBinding;
import app.util.ActivityStack;
import app.util.AppContext;
import app.util.SpUtils;

import threads.ThreadUtils;

import app.click.MainClickHandler;

// One click listener for many screens and dialogs; kind selects the handler for target
public final class ClickListener implements View.OnClickListener {
    /**
     * Chooses the switch case in onClick. It is fixed at construction, so one instance always runs
     * the same action.
     */
    public final int kind;
    /**
     * The dialog, activity or fragment the action works on. Its runtime class must be the one the
     * case for kind casts to.
     */
    public final Object target;

    public ClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CommonDialog dialog = (CommonDialog) target;
                // Kind 0 passes CommonDialog's confirm button to its listener, along with the
                // dialog so the listener can read its fields. The dialog is not dismissed here;
                // that is left to the listener.
                dialog.listener.onConfirm(dialog);
            }break;
            case 1: {
                OutFuncDialog dialog = (OutFuncDialog) target;
                // The dialog's listener must be a MainClickHandler whose target is a
                // LottieAnimActivity. Any other listener type makes this cast throw before the
                // dialog is dismissed.
                LottieAnimActivity activity = (LottieAnimActivity)
                        ((MainClickHandler) dialog.listener).target;
                dialog.dismiss();
                // Asks the activity stack to finish the page held in fromPage, then finishes the
                // animation activity itself, so both close on one click.
                ActivityStack.getInstance().finishActivity(activity.fromPage);
                activity.finish();
            }break;
            case 2: {
                // Revoke the privacy consent, then close every activity and end the process
                RevokePrivacyDialog dialog = (RevokePrivacyDialog) target;
                // Writes false under isReadAgreement first, so the value is stored before the
                // process is ended below.
                SpUtils.putValue(dialog.context, "isReadAgreement", Boolean.FALSE);
                HashMap<String, Object> map = new HashMap<>();
                map.put("repeal", Boolean.TRUE);
                // Reports a single map with repeal set to true. This happens before the analytics
                // agent is told the process is being killed.
                EventReporter.report(map);
                ActivityStack stack = ActivityStack.getInstance();
                try {
                    MobclickAgent.onKillProcess(AppContext.InstanceHolder.instance.application);
                    AbstractCollection activities = stack.activities;
                    if (activities != null) {
                        // The stack holds weak references, so an activity that has already been
                        // collected gives null and is skipped.
                        for (WeakReference reference : (AbstractCollection<WeakReference>) activities) {
                            Activity activity = (Activity) reference.get();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                        // The collection is cleared only after the loop, so it is never changed
                        // while it is being iterated.
                        stack.activities.clear();
                    }
                    // Both exit and killProcess end the process. The lines after them run only if
                    // an exception is thrown inside the try; the catch then logs it and the dialog
                    // is dismissed.
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }break;
            case 3: {
                FensaRenActivity activity = (FensaRenActivity) target;
                // Kind 3 treats the click as a back press on the download screen. Kinds 5, 11, 15,
                // 16, 18 and 19 do the same for their own activities.
                activity.onBackPressed();
            }break;
            case 4:  {
                DuplicateDetailsActivity activity = (DuplicateDetailsActivity) target;
                // Reads the checkbox state as it is after the click. While checked, the label
                // shows the cancel text; while unchecked, it shows the auto-select text, so the
                // label always names the next action.
                boolean checked = ((DuplicateDetailsBinding) activity.binding).selectAll.isChecked();
                ((DuplicateDetailsBinding) activity.binding).selectAll
                        .setText(activity.getString(checked ? R.string.str_cancel_select : R.string.str_auto_select));
                CopyOnWriteArrayList children = activity.children;
                // Auto select keeps the first item of the group unselected
                if (children.size() >= 1) {
                    // With three children and the box checked, items 1 and 2 become selected and
                    // item 0 stays unselected. With the box unchecked, all three are cleared.
                    for (int i = 0; i < children.size(); i++) {
                        DuplicateChild child = (DuplicateChild) children.get(i);
                        if (checked) {
                            child.selected = i != 0;
                        } else {
                            child.selected = false;
                        }
                    }
                }
                // Runs after the loop so the delete button reflects the updated selections.
                activity.updateDeleteButton();
            }break;
            case 5: {
                JunkCleanActivity activity = (JunkCleanActivity) target;
                activity.onBackPressed();
            }break;
            case 6: {
                LargeFileActivity activity = (LargeFileActivity) target;
                activity.finish();
            }break;
            case 7: {
                LargeVideoPlayActivity activity = (LargeVideoPlayActivity) target;
                if (activity.largeFile != null) {
                    // A delete confirmation appears only when a video is loaded. Its confirm
                    // button reaches LargeVideoDeleteListener through kind 0 of this class.
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
                    builder.title = activity.getString(R.string.picture_title_delete_late_2);
                    builder.message = activity.getString(R.string.picture_title_delete_late_1);
                    builder.listener = new LargeVideoDeleteListener(activity);
                    new CommonDialog(builder).show();
                }
            }break;
            case 8: {
                LargeFileFragment fragment = (LargeFileFragment) target;
                CopyOnWriteArrayList files = fragment.largeFiles;
                // Every entry takes the checkbox's current state, so one click selects or clears
                // all files.
                boolean checked = ((FragmentParentLargeFileBinding) fragment.binding).allChose.isChecked();
                // A null or empty list skips the loop, but refreshFileList is still called with the
                // same list.
                if (files != null && files.size() > 0) {
                    Iterator iterator = files.iterator();
                    while (iterator.hasNext()) {
                        ((LargeFileEntity) iterator.next()).selected = checked;
                    }
                }
                fragment.refreshFileList(fragment.largeFiles);
            }break;
            case 9: {
                HomeFragment fragment = (HomeFragment) target;
                // The checks run in order: feature authority 2 first, then the presenter's
                // permission check. The virus screen opens only when both pass; otherwise the
                // purchase screen or the permission screen opens instead.
                if (!FunAuthorityApi.FunAuthority.hasAuthority(2)) {
                    GoodsActivity.start(fragment.requireActivity(), "virus");
                } else if (!((HomePresenter) fragment.presenter).hasPermission(fragment.getContext())) {
                    PermitsActivity.start(fragment.requireActivity());
                } else {
                    // Set only on the success path. The two redirect paths leave source unchanged.
                    AnalyticsConstants.source = "index";
                    Activity activity = fragment.requireActivity();
                    activity.startActivity(new Intent(activity, VirusActivity.class));
                }
            }break;
            case 10: {
                // Kind 10 switches to the second tab. It marks the mine tab selected, clears home,
                // and moves the pager to page 1 so the tab state and the page stay in step.
                MainActivity activity = (MainActivity) target;
                ((ActivityMainBinding) activity.binding).tabMine.setSelected(true);
                ((ActivityMainBinding) activity.binding).tabHome.setSelected(false);
                ((ActivityMainBinding) activity.binding).viewPager.setCurrentItem(1);
            }break;
            case 11: {
                MediumPhotoActivity activity = (MediumPhotoActivity) target;
                activity.onBackPressed();
            }break;
            case 12: {
                // Toggle playback: start on first click, then pause and resume
                MediumVideoActivity activity = (MediumVideoActivity) target;
                if (!activity.player.isPlaying()) {
                    // prepared stays true after the first play, so later clicks resume instead of
                    // loading the path again.
                    if (!activity.prepared) {
                        activity.player.play(activity.previewNode.filePath);
                        activity.prepared = true;
                    } else {
                        activity.player.resume();
                    }
                } else {
                    activity.player.pause();
                }
            }break;
            case 13: {
                PictureDetailActivity activity = (PictureDetailActivity) target;
                activity.finishWithResult();
            }break;
            case 14: {
                PictureRecycleBinActivity activity = (PictureRecycleBinActivity) target;
                // The presenter must be a RecycleBinPictureHelper for this cast to succeed.
                RecycleBinPictureHelper helper = (RecycleBinPictureHelper) activity.presenter;
                List<PictureBinDaoEntity> pictures = activity.binEntries;
                if (pictures != null && pictures.size() > 0) {
                    // With a non-empty list, the work runs on a background thread through
                    // WorkRunnable with code 7. A null or empty list does nothing.
                    ThreadUtils.execute(new WorkRunnable(helper, pictures, 7));
                }
            }break;
            case 15: {
                PreviewAllActivity activity = (PreviewAllActivity) target;
                activity.onBackPressed();
            }break;
            case 16: {
                PermissionActivity activity = (PermissionActivity) target;
                activity.onBackPressed();
            }break;
            case 17: {
                SettingActivity activity = (SettingActivity) target;
                // Reads the stored URL, falling back to the built-in default when nothing is
                // stored. The page opens only for a non-empty value, while the report below is
                // sent either way.
                String url = (String) SpUtils.getValue(activity, "personal_information_express_url",
                        "https://info.example/collectInformationList.html");
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.start(activity, url);
                }
                EventReporter.reportPersonalInfo();
            }break;
            case 18: {
                WebViewActivity activity = (WebViewActivity) target;
                activity.onBackPressed();
            }break;
            case 19: {
                PermitsActivity activity = (PermitsActivity) target;
                activity.onBackPressed();
            }break;
            default: {
                // Every kind outside 0 to 19 lands here, so target must be a VideoPlayActivity.
                VideoPlayActivity activity = (VideoPlayActivity) target;
                if (activity.videoBean != null) {
                    // Queues DeferredTask with code 13 on a worker thread, then finishes at once
                    // without waiting for it. When videoBean is null, the click does nothing.
                    ThreadUtils.execute(new DeferredTask(activity, 13));
                    activity.finish();
                }
            }
        }
    }
}
