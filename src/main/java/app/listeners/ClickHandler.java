/*
 * Lets many screens share one click listener type. The constructor stores a target object and an
 * integer kind, and onClick switches on kind, casts target to the type that kind expects and runs
 * that screen's action on it. Some kinds act at once: dismiss a dialog, go back, switch a tab or
 * toggle playback. Select-all kinds copy a checkbox state onto every item, then refresh. Delete
 * kinds count the selected items and open a CommonDialog. Gate kinds check conditions in order and
 * stop at the first one that fails.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import base.BaseActivity;
import base.BaseFragment;
import app.base.LoadingDialog;
import app.callback.WorkRunnable;
import app.dialog.CommonDialog;
import app.dialog.OutFuncDialog;
import app.dialog.PayConfirmDialog;
import app.dialog.RevokePrivacyDialog;
import app.dialog.UninstallDialog;
import app.largefile.DeleteConfirmListener;
import app.largefile.LargeFileFragment;
import app.largefile.LargeFilePresenter;
import app.manage.PackageFragment;
import app.manage.PackagePresenter;
import threads.ThreadUtils;
import app.ui.binding.ActivityRecyclePictureBinding;
import app.ui.binding.CleanBinding;
import databinding.DuplicateFileBinding;
import databinding.DownloadCleanFragmentBinding;
import databinding.ActivityMainBinding;
import app.ui.goods.GoodsDialogState;
import app.util.ToastUtils;
import analytics.AnalyticsConstants;
import analytics.EventReporter;
import fensaren.FensaRenFragment;
import fensaren.FensaRenPresenter;
import fensaren.DownloadItem;
import com.chad.library.adapter.base.entity.node.BaseNode;

import com.google.common.collect.ImmutableMap;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity;
import com.dralarix.zhihai.chaoji.net.api.FunAuthorityApi;
import com.dralarix.zhihai.chaoji.net.api.GoodsInfoApi;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateFileActivity;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicatePresenter;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather;
import com.dralarix.zhihai.chaoji.ui.junk.JunkCleanActivity;
import com.dralarix.zhihai.chaoji.ui.large.LargePhotoActivity;
import com.dralarix.zhihai.chaoji.ui.large.LargePhotoDeleteListener;
import com.dralarix.zhihai.chaoji.ui.large.LargeVideoPlayActivity;
import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;
import com.dralarix.zhihai.chaoji.ui.main.HomeFragment;
import com.dralarix.zhihai.chaoji.ui.main.HomePresenter;
import com.dralarix.zhihai.chaoji.ui.main.MainActivity;
import com.dralarix.zhihai.chaoji.ui.picture.MediumVideoActivity;
import com.dralarix.zhihai.chaoji.ui.picture.PictureDetailActivity;
import com.dralarix.zhihai.chaoji.ui.picture.PictureDetailHelper;
import com.dralarix.zhihai.chaoji.ui.picture.PictureRecycleBinActivity;
import com.dralarix.zhihai.chaoji.ui.picture.RecycleBinPictureHelper;
import com.dralarix.zhihai.chaoji.ui.picture.node.SecondPreviewNode;
import com.dralarix.zhihai.chaoji.ui.set.SettingActivity;
import com.dralarix.zhihai.chaoji.ui.splash.PermitsActivity;
import com.dralarix.zhihai.chaoji.ui.subscribe.GoodsActivity;
import com.dralarix.zhihai.chaoji.ui.videocompress.CompressVideoDetailsActivity;
import com.dralarix.zhihai.chaoji.ui.videocompress.VideoCompressActivity;
import com.dralarix.zhihai.chaoji.ui.videocompress.VideoPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

// Shared click listener; kind selects which screen's action runs on target.
public final class ClickHandler implements View.OnClickListener {
    /**
     * Cast on every click to the type its kind expects, so the object must keep that type for as
     * long as this listener is attached.
     */
    public final Object target;
    /**
     * Values 1 to 19 have their own case. Every other value, 0 and negatives included, falls
     * through to the VideoPlayActivity toggle after the switch.
     */
    public final int kind;

    /**
     * Nothing is checked here. A target whose type does not match the kind fails only when a click
     * arrives, with ClassCastException at the cast.
     */
    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case ends in return, so only a kind with no matching case reaches the code after
        // the switch.
        switch (this.kind) {
            // Kind 0 is ExoPlayer's own StyledPlayerControlView audio-track click lambda that R8
            // merged here; nothing in the app creates it, it reaches the view's private members,
            // and the exoplayer-ui library in the build runs its own. Kept as written, out of the build:
            /*
            case 0: {
                com.google.android.exoplayer2.ui.c_2.a_2 adapter = (com.google.android.exoplayer2.ui.c_2.a_2) this.target;
                w_2 player = adapter.this$0$.Q;
                // With no player nothing changes, and o0 is not dismissed because that call is
                // inside this branch.
                if (player != null) {
                    TrackParams allParameters = player.N();
                    ImmutableMap currentOverrides = allParameters.overrides.map;
                    // The current overrides map is immutable, so it is copied into a HashMap
                    // before entries are removed.
                    HashMap overrides = new HashMap<>(currentOverrides);
                    Iterator iterator = overrides.values().iterator();
                    while (iterator.hasNext()) {
                        // Drops every override of type 1 and keeps the others; overrides of types
                        // 1, 2 and 1 leave only the type-2 one.
                        if (((TrackOverrides.TrackOverride) iterator.next()).getType() == 1) {
                            iterator.remove();
                        }
                    }
                    TrackOverrides override = new TrackOverrides(overrides);
                    // Type 1 also leaves the disabled set, so after this click type 1 is neither
                    // overridden nor disabled.
                    HashSet disabledTracks = new HashSet<>(allParameters.disabledTypes);
                    disabledTracks.remove(1);
                    w_2 player2 = adapter.this$0$.Q;
                    int n = AudioLog.level;
                    // The overrides and the disabled types go into one built parameter object, so
                    // both changes apply in a single call.
                    player2.P(allParameters.toBuilder().setOverrides(override).setDisabledTypes(disabledTracks).build());
                    com.google.android.exoplayer2.ui.c_2 controlView = adapter.this$0$;
                    com.google.android.exoplayer2.ui.c_2.g_2 settingsAdapter = controlView.m0;
                    String defaultTrackName = controlView.getResources().getString(R.string.exo_track_selection_auto);
                    // Slot 1 of the settings text now shows the exo_track_selection_auto string,
                    // matching the removed type-1 overrides.
                    settingsAdapter.e[1] = defaultTrackName;
                    adapter.this$0$.o0.dismiss();
                }
                return;
            }
            */
            case 1: {
                PackageFragment fragment = (PackageFragment) this.target;
                int n = PackageFragment.DEFAULT_VALUE;
                PackagePresenter packagePresenter = (PackagePresenter) fragment.presenter;
                ArrayList arrayList = fragment.entities;
                // A null presenter throws here, even when the list is empty and no work would be
                // queued.
                Objects.requireNonNull(packagePresenter);
                // A null or empty entities list does nothing. Otherwise the presenter, the list
                // and argument 5 go into a WorkRunnable that is handed to ThreadUtils.execute.
                if (arrayList != null && arrayList.size() > 0) {
                    ThreadUtils.execute(new WorkRunnable(packagePresenter, arrayList, 5));
                }
                return;
            }
            case 2: {
                UninstallDialog dialog = (UninstallDialog) this.target;
                // The dialog passes itself to its listener. This case never dismisses it; closing
                // it is left to whatever onConfirm does.
                dialog.listener.onConfirm(dialog);
                return;
            }
            case 3: {
                LoadingDialog dialog = (OutFuncDialog) this.target;
                int n = OutFuncDialog.DEFAULT_VALUE;
                // Closes the dialog with no other action.
                dialog.dismiss();
                return;
            }
            case 4: {
                LoadingDialog dialog = (RevokePrivacyDialog) this.target;
                int n = RevokePrivacyDialog.DEFAULT_VALUE;
                // The null check comes before any map work, so a null target fails before
                // fillCommonParams or dismiss runs.
                Objects.requireNonNull(dialog);
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("repeal", false);
                EventReporter.fillCommonParams(eventMap);
                dialog.dismiss();
                return;
            }
            case 5: {
                PayConfirmDialog dialog = (PayConfirmDialog) this.target;
                GoodsDialogState state = (GoodsDialogState) dialog.callback;
                // A null callback throws before dismiss, leaving the dialog showing and the
                // activity running.
                Objects.requireNonNull(state);
                dialog.dismiss();
                // Only index 2 calls reportBasic. With any other index the dialog still closes and
                // the activity still finishes.
                if (state.index == 2) {
                    EventReporter.reportBasic();
                }
                state.activity.finish();
                return;
            }
            case 6: {
                BaseFragment fragment = (FensaRenFragment) this.target;
                int n = FensaRenFragment.DEFAULT_TYPE;
                FensaRenPresenter presenter = (FensaRenPresenter) fragment.presenter;
                // A CheckBox has already toggled when onClick runs, so this is the new state, and
                // it is copied to every result: checking selects all, unchecking clears all.
                boolean checked = ((DownloadCleanFragmentBinding) fragment.binding).fensaRenSelectAllCheckbox.isChecked();
                // Holding the presenter's lock across the loop and the refresh stops other code
                // that also locks the presenter from changing results between the flag writes and
                // the redraw.
                synchronized (presenter) {
                    Iterator iterator = presenter.results.iterator();
                    while (iterator.hasNext()) {
                        ((DownloadItem) iterator.next()).checked = checked;
                    }
                    // The page is reached through presenter.view, not the clicked fragment. The
                    // button's enabled state is read after all flags are written, so it reflects
                    // the new selection.
                    FensaRenFragment page = (FensaRenFragment) presenter.view;
                    page.adapter.notifyDataSetChanged();
                    ((DownloadCleanFragmentBinding) page.binding).fensaRenBtn.setEnabled(((FensaRenPresenter) page.presenter).hasSelection());
                    ((FensaRenPresenter) page.presenter).updateSelectedSize();
                }
                return;
            }
            case 7: {
                DuplicateFileActivity activity = (DuplicateFileActivity) this.target;
                int n = DuplicateFileActivity.REQUEST_CODE;
                boolean checked = ((DuplicateFileBinding) activity.binding).checkAll.isChecked();
                DuplicatePresenter duplicatePresenter = (DuplicatePresenter) activity.presenter;
                List<DuplicateFather> list = activity.duplicateFiles;
                Objects.requireNonNull(duplicatePresenter);
                // An empty list skips the loop but refreshSummary still runs. The list must not be
                // null, since size() is called without a check.
                if (list.size() >= 1) {
                    Iterator<DuplicateFather> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        DuplicateFather father = iterator.next();
                        father.selected = checked;
                    }
                }
                // Runs after every flag is set, so the summary sees the new selection.
                activity.refreshSummary();
                return;
            }
            case 8: {
                LargePhotoActivity activity = (LargePhotoActivity) this.target;
                // With a null largeFile the click does nothing. Otherwise a confirm dialog opens,
                // and its listener holds this activity.
                if (activity.largeFile != null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
                    builder.title = activity.getString(R.string.picture_title_delete_late_2);
                    builder.message = activity.getString(R.string.picture_title_delete_late_1);
                    builder.listener = new LargePhotoDeleteListener(activity);
                    new CommonDialog(builder).show();
                }
                return;
            }
            case 9: {
                LargeVideoPlayActivity activity = (LargeVideoPlayActivity) this.target;
                // Three states. Not playing and not prepared plays largeFile.filePath and sets
                // isPrepared. Not playing but prepared resumes. Playing pauses. So the first tap
                // plays, the second pauses and the third resumes without calling play again.
                if (!activity.player.isPlaying()) {
                    if (!activity.isPrepared) {
                        activity.player.play(activity.largeFile.filePath);
                        activity.isPrepared = true;
                    } else {
                        activity.player.resume();
                    }
                } else {
                    activity.player.pause();
                }
                return;
            }
            case 10: {
                LargeFileFragment fragment = (LargeFileFragment) this.target;
                String tag = LargeFileFragment.TAG;
                // requireContext throws if the fragment is not attached, so no dialog is built
                // then.
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(fragment.requireContext());
                Object[] args = new Object[1];
                LargeFilePresenter presenter = (LargeFilePresenter) fragment.presenter;
                CopyOnWriteArrayList largeFiles = fragment.largeFiles;
                Objects.requireNonNull(presenter);
                // A null or empty list gives a count of 0, and the dialog still opens. With 5
                // files of which 2 are selected, args[0] is "2" and str_delete_num_file is
                // formatted with it.
                int selectedCount = 0;
                if (largeFiles != null && largeFiles.size() > 0) {
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so changes made to the
                    // list during the count neither throw nor show up in it.
                    for (LargeFileEntity entity : (CopyOnWriteArrayList<LargeFileEntity>) largeFiles) {
                        if (entity.selected) {
                            selectedCount++;
                        }
                    }
                }
                args[0] = String.valueOf(selectedCount);
                builder.title = fragment.getString(R.string.str_delete_num_file, args);
                builder.message = fragment.getString(R.string.picture_title_delete_late_1);
                builder.listener = new DeleteConfirmListener(fragment);
                new CommonDialog(builder).show();
                return;
            }
            case 11: {
                HomeFragment fragment = (HomeFragment) this.target;
                int n = HomeFragment.DEFAULT_STATE;
                Objects.requireNonNull(fragment);
                // The checks run in a fixed order and the first failure wins. Without authority 1
                // the user goes to GoodsActivity with "clean", even if permission is also missing.
                // Only when both pass is source set to "index" and JunkCleanActivity started.
                if (!FunAuthorityApi.FunAuthority.hasAuthority(1)) {
                    GoodsActivity.start(fragment.requireActivity(), "clean");
                    return;
                }
                if (!((HomePresenter) fragment.presenter).hasPermission(fragment.getContext())) {
                    PermitsActivity.start(fragment.requireActivity());
                    return;
                }
                // Set only after both checks pass, so a failed check leaves source unchanged.
                AnalyticsConstants.source = "index";
                Intent intent = new Intent(fragment.requireActivity(), JunkCleanActivity.class);
                fragment.startActivity(intent);
                return;
            }
            case 12: {
                // The home tab is marked selected, mine is cleared, and the pager moves to page 0,
                // so the tab bar and the page agree.
                BaseActivity activity = (MainActivity) this.target;
                int n = MainActivity.defaultTab;
                ((ActivityMainBinding) activity.binding).tabHome.setSelected(true);
                ((ActivityMainBinding) activity.binding).tabMine.setSelected(false);
                ((ActivityMainBinding) activity.binding).viewPager.setCurrentItem(0);
                return;
            }
            case 13: {
                ComponentActivity activity = (MediumVideoActivity) this.target;
                int n = MediumVideoActivity.DEFAULT_VALUE;
                // Acts as a system back press.
                activity.onBackPressed();
                return;
            }
            case 14: {
                PictureDetailActivity activity = (PictureDetailActivity) this.target;
                List<BaseNode> list = PictureDetailActivity.sharedNodes;
                Objects.requireNonNull(activity);
                CommonDialog.CommonDialogBuilder commonDialogBuilder = new CommonDialog.CommonDialogBuilder(activity);
                Object[] args = new Object[1];
                PictureDetailHelper pictureDetailHelper = (PictureDetailHelper) activity.presenter;
                List<BaseNode> list2 = PictureDetailActivity.sharedNodes;
                Objects.requireNonNull(pictureDetailHelper);
                // Only SecondPreviewNode items with selected set are counted; other node types are
                // skipped. Nodes [other, selected preview, unselected preview, selected preview]
                // give "2". sharedNodes is static, so the count comes from the shared list, not
                // from this instance.
                int deleteCount = 0;
                if (list2 != null && list2.size() > 0) {
                    for (BaseNode item : list2) {
                        if (item instanceof SecondPreviewNode && ((SecondPreviewNode) item).selected) {
                            deleteCount++;
                        }
                    }
                }
                args[0] = String.valueOf(deleteCount);
                commonDialogBuilder.title = activity.getString(R.string.str_delete_num_file, args);
                commonDialogBuilder.message = activity.getString(R.string.picture_title_delete_later);
                commonDialogBuilder.listener = new com.dralarix.zhihai.chaoji.ui.picture.DetailConfirmListener(activity);
                CommonDialog commonDialog = new CommonDialog(commonDialogBuilder);
                commonDialog.show();
                return;
            }
            case 15: {
                PictureRecycleBinActivity activity = (PictureRecycleBinActivity) this.target;
                int n = PictureRecycleBinActivity.DEFAULT_TYPE;
                RecycleBinPictureHelper binHelper =
                        (RecycleBinPictureHelper) activity.presenter;
                List<PictureBinDaoEntity> entries = activity.binEntries;
                boolean checked = ((ActivityRecyclePictureBinding) activity.binding).checkAll.isChecked();
                Objects.requireNonNull(binHelper);
                // Unlike kind 7, a null or empty binEntries is allowed: the loop is skipped and
                // refreshSummary still runs.
                if (entries != null && entries.size() > 0) {
                    Iterator<PictureBinDaoEntity> iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().selected = checked;
                    }
                }
                activity.refreshSummary();
                return;
            }
            case 16: {
                ComponentActivity activity = (SettingActivity) this.target;
                int n = SettingActivity.DEFAULT_VALUE;
                activity.onBackPressed();
                return;
            }
            case 17: {
                GoodsActivity activity = (GoodsActivity) this.target;
                // Three guards run in order, each returning early. A false canPay, a static flag
                // shared by all GoodsActivity instances, shows str_no_double_payment. An unchecked
                // agreement box shows str_read_vip. A null selectedGoods returns with no message.
                // pay runs only when all three pass.
                if (!GoodsActivity.canPay) {
                    String string = activity.getString(R.string.str_no_double_payment);
                    ToastUtils.show(string, 0);
                    return;
                }
                if (!((CleanBinding) activity.binding).agreeCheck.isChecked()) {
                    String string = activity.getString(R.string.str_read_vip);
                    ToastUtils.show(string, 0);
                    return;
                }
                GoodsInfoApi.Goods goods = activity.selectedGoods;
                if (goods == null) {
                    return;
                }
                activity.pay(goods, activity.payType, 1);
                return;
            }
            case 18: {
                CompressVideoDetailsActivity activity = (CompressVideoDetailsActivity) this.target;
                // Cleared before startCompress so that call sees false.
                activity.shouldDelete = false;
                activity.startCompress();
                return;
            }
            case 19: {
                ComponentActivity activity = (VideoCompressActivity) this.target;
                int n = VideoCompressActivity.DEFAULT_VALUE;
                activity.onBackPressed();
                return;
            }
        }
        // Reached by kind 0, any negative kind and any kind above 19, so the target must be a
        // VideoPlayActivity. The toggle is the same as kind 9, but play takes its path from
        // videoBean.file, which must be non-null on the first tap.
        VideoPlayActivity activity = (VideoPlayActivity) this.target;
        if (!activity.player.isPlaying()) {
            if (!activity.isPrepared) {
                activity.player.play(activity.videoBean.file.getPath());
                activity.isPrepared = true;
            } else {
                activity.player.resume();
            }
        } else {
            activity.player.pause();
        }
    }
}
