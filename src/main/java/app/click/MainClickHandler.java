/*
 * Dispatches callbacks from several screens through one class. The int given at construction picks
 * the branch in each listener method and the class that target is cast to, so a type paired with
 * the wrong screen fails on the cast. Load-more hands a task to ThreadUtils for the deep-clean
 * preview (type 9) or the voice scan (any other type). Item clicks open an uninstall dialog (type
 * 3) or the video compress details (otherwise). Child clicks toggle an app or junk selection
 * (types 4 and 8) or open a deep-clean category page (otherwise). run ignores type and restarts
 * the picture preload scan for a HomeFragment target.
 */
package app.click;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.apk.data.AppPkgInfoEntity;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateChildAdapter;
import com.dralarix.zhihai.chaoji.ui.main.HomeFragment;
import com.dralarix.zhihai.chaoji.ui.main.MainFlagListener;
import com.dralarix.zhihai.chaoji.ui.main.StartupTask;
import com.dralarix.zhihai.chaoji.ui.picture.PreloadScanListener;
import com.dralarix.zhihai.chaoji.ui.picture.PreloadPictureFileManager;
import com.dralarix.zhihai.chaoji.ui.special.SpecialCleanActivity;
import com.dralarix.zhihai.chaoji.ui.special.clean.DeepCleanActivity;
import com.dralarix.zhihai.chaoji.ui.special.deep.SpecialDeepActivity;
import com.dralarix.zhihai.chaoji.ui.special.deep.TitleNode;
import com.dralarix.zhihai.chaoji.ui.special.voice.WechatVoiceActivity;
import com.dralarix.zhihai.chaoji.ui.splash.SplashLoader;
import com.dralarix.zhihai.chaoji.ui.videocompress.CompressVideoDetailsActivity;
import com.dralarix.zhihai.chaoji.ui.videocompress.CompressFragment;
import com.dralarix.zhihai.chaoji.ui.videocompress.data.VideoBean;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import app.ui.binding.SpecialCleanBinding;
import app.dialog.OutFuncDialog;
import app.dialog.TipDialog;
import app.dialog.UninstallDialog;
import app.clean.preview.DeepCleanPreviewFragment;
import app.clean.preview.DeepCleanRunnable;
import util.ViewFinder;
import app.manage.AllDeleteFragment;
import app.manage.UninstallFragment;
import app.clean.deep.DeepCleanDataHolder;
import task.Task;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import app.scan.ScanManager;
import specialclean.JunkItem;
import specialclean.CleanPresenter;
import specialclean.CleanView;
import app.tasks.ScanTask;
import threads.ThreadUtils;

public final class MainClickHandler implements OutFuncDialog.OutFuncListener, com.chad.library.adapter.base.listener.OnItemClickListener, com.chad.library.adapter.base.listener.OnItemChildClickListener,
        DuplicateChildAdapter.ChildClickListener, Task, OnLoadMoreListener, SplashLoader.SplashMarker, TipDialog.TipListener {
    public final int type;
    public final Object target;

    /**
     * Each listener method checks its own type values: 9 in onLoadMore, 3 in onItemClick, and 4
     * and 8 in onItemChildClick. Every other value takes the default branch, and run does not read
     * type at all.
     */
    public MainClickHandler(Object o, int type) {
        this.type = type;
        this.target = o;
    }

    // c, e and h are ExoPlayer's own lambdas (player listener event, the subtitle extractors
    // factory) that R8 merged here; nothing in the app creates them and the library in the build
    // runs its own. Kept as written, out of the build:
    /*
    @Override
    public final void c(Object obj) {
        ((com.google.android.exoplayer2.w_2.c_2) obj).Y((com.google.android.exoplayer2.i_2) target);
    }

    */
    /*
    public final e5.h_2[] e() {
        com.google.android.exoplayer2.m_2 format = (com.google.android.exoplayer2.m_2) target;
        z5.h_2 factory = z5.h_2.a;
        return new e5.h_2[]{factory.b(format) ? new z5.i_2(factory.a(format), format)
                : new com.google.android.exoplayer2.source.d_2.b_2(format)};
    }

    @Override
    public final e5.h_2[] h(Uri uri, Map map) {
        // The uri and headers are ignored, so every call builds extractors for the same format.
        return e();
    }

    */
    @Override
    public final void onLoadMore() {
        switch (type) {
            case 9:
                DeepCleanPreviewFragment fileListFragment = (DeepCleanPreviewFragment) target;
                Objects.requireNonNull(fileListFragment);
                // A DeepCleanRunnable of type 1 wraps the fragment, and the work is handed to
                // ThreadUtils instead of running inside the callback.
                ThreadUtils.execute(new DeepCleanRunnable(fileListFragment, 1));
                break;

            default:
                WechatVoiceActivity voiceActivity = (WechatVoiceActivity) target;
                Objects.requireNonNull(voiceActivity);
                // A ScanTask of type 2 wraps the voice activity and goes through the same
                // executor.
                ThreadUtils.execute(new ScanTask(voiceActivity, 2));
                break;
        }

    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
        switch (type) {
            case 3:
                AllDeleteFragment allDeleteFragment = (AllDeleteFragment) target;
                Objects.requireNonNull(allDeleteFragment);
                // A null entry ends the click without a dialog; an out-of-range position throws
                // from get.
                AppPkgInfoEntity pkgInfo = (AppPkgInfoEntity) adapter.getData().get(position);
                if (pkgInfo == null) {
                    return;
                }
                UninstallDialog.UninstallDialogBuilder uninstall = new UninstallDialog.UninstallDialogBuilder(allDeleteFragment.requireContext());
                // Follows the uninstall branch of ItemClickHandler, but with the second title and
                // AllDeleteFragment's own UninstallListener.
                uninstall.title = allDeleteFragment.getString(R.string.app_control_title_2);
                uninstall.appInfo = pkgInfo;
                uninstall.listener = new AllDeleteFragment.UninstallListener(allDeleteFragment, pkgInfo);
                new UninstallDialog(uninstall).show();
                break;

            default:
                CompressFragment compressFragment = (CompressFragment) target;
                Objects.requireNonNull(compressFragment);
                // The chosen video is stored on the fragment before launch, and the Intent is
                // built from that stored field.
                compressFragment.selectedVideo = (VideoBean) adapter.getData().get(position);
                ComponentActivity activity = compressFragment.requireActivity();
                VideoBean bean = compressFragment.selectedVideo;
                Intent intent = new Intent(activity, CompressVideoDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean);
                intent.putExtras(bundle);
                // The video goes as a Serializable extra under the key data, and request code 1
                // tags the result.
                activity.startActivityForResult(intent, 1);
        }

    }


    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (type) {
            case 4:
                UninstallFragment uninstallFragment = (UninstallFragment) target;
                Objects.requireNonNull(uninstallFragment);
                // Only the choose icon toggles. The fragment then recomputes its selection state
                // from the flipped entry.
                if (view.getId() == R.id.img_chose) {
                    AppPkgInfoEntity entity = (AppPkgInfoEntity) adapter.getData().get(position);
                    entity.isSelected = !entity.isSelected;
                    uninstallFragment.updateSelectionState();
                }
                break;

            case 8:
                SpecialCleanActivity specialCleanActivity = (SpecialCleanActivity) target;
                Objects.requireNonNull(specialCleanActivity);
                // Flips the presenter item at the adapter position, so the presenter list and the
                // adapter rows must share indexing.
                if (view.getId() == R.id.junk_item_select_ic) {
                    ((JunkItem) ((CleanPresenter) specialCleanActivity.presenter).items.get(position)).checked =
                            !((JunkItem) ((CleanPresenter) specialCleanActivity.presenter).items.get(position)).checked;
                    CleanPresenter cleanPresenter = (CleanPresenter) specialCleanActivity.presenter;
                    // Sums the sizes of the checked items. For example, sizes 100, 250 and 40 with
                    // the first two checked give 350, which formatSize turns into the button
                    // label.
                    long totalSize = 0L;
                    for (JunkItem junkItem : cleanPresenter.items) {
                        if (junkItem.checked) {
                            totalSize += junkItem.size;
                        }
                    }
                    CleanView cleanView = cleanPresenter.view;
                    String sizeText = ViewFinder.formatSize(totalSize);
                    // The presenter's view is cast back to the activity for the button update. The
                    // items list needs at least two entries, or get(1) throws.
                    SpecialCleanActivity activity = (SpecialCleanActivity) cleanView;
                    // The clean button is enabled while either of the first two entries is selected.
                    ((SpecialCleanBinding) activity.binding).btnClean
                            .setEnabled(((JunkItem) ((CleanPresenter) activity.presenter).items.get(0)).checked
                            || ((JunkItem) ((CleanPresenter) activity.presenter).items.get(1)).checked);
                    ((SpecialCleanBinding) activity.binding).btnClean.setText(activity.getString(R.string.download_clean_del_btn, sizeText));
                }
                break;

            default:
                SpecialDeepActivity deepActivity = (SpecialDeepActivity) target;
                Objects.requireNonNull(deepActivity);
                // Only the row's description button opens a page.
                if (view.getId() == R.id.deep_bottom_btn_des) {

                    DeepCleanDataHolder duplicatePicturePresenter = (DeepCleanDataHolder) deepActivity.presenter;
                    // findParentNode gives the title row's position, and dividing by 7 gives the presenter
                    // index. Example: 15 maps to items.get(2).
                    int i1 = deepActivity.adapter.findParentNode(position);
                    TitleNode node = (TitleNode) duplicatePicturePresenter.items.get(i1 / 7);
                    // Category 5 opens the voice screen with no extras. Every other category sends
                    // the title node under targetFile to DeepCleanActivity.
                    if (node.category == 5) {
                        deepActivity.startActivity(new Intent(deepActivity, WechatVoiceActivity.class));
                    } else {
                        Intent intent = new Intent(deepActivity, DeepCleanActivity.class);
                        intent.putExtra("targetFile", node);
                        deepActivity.startActivity(intent);
                    }
                }
                break;
        }

    }


    @Override
    public final void run() {
        // Startup work for the home screen: installs its callbacks on the preload manager
        // singleton, empties the manager and starts a fresh storage scan.
        HomeFragment homeFragment = (HomeFragment) target;
        Objects.requireNonNull(homeFragment);
        PreloadPictureFileManager instance = PreloadPictureFileManager.InstanceHolder.instance;
        // scanCallback is assigned outside the try, so it stays installed even if a later step
        // throws.
        instance.scanCallback = new StartupTask(homeFragment, 1);
        MainFlagListener mainFlagListener = new MainFlagListener(homeFragment, 1);
        try {
            instance.listener = mainFlagListener;
            // The five collections are emptied before the scan so that results from an earlier run
            // do not mix with the new one.
            instance.pageMap.clear();
            instance.dcimPictures.clear();
            instance.largePictures.clear();
            instance.videos.clear();
            instance.screenshots.clear();
            // Only the external storage root is passed in, together with the lowercase image and
            // video extensions below.
            String[] roots = {Environment.getExternalStorageDirectory().getAbsolutePath()};
            String[] suffixes = {"jpg", "jpeg", "png", "gif", "mp4", "avi", "mkv", "rmvb", "wmv", "3gp"};
            // The scan listener is built around the same manager instance whose collections were
            // just cleared.
            ScanManager.SingletonHolder.INSTANCE.startScan(roots, suffixes, true, new PreloadScanListener(instance));
        } catch (Throwable e) {
            Log.e(instance.logTag, new StringBuilder("preloadPictureFile: err! ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }
}
