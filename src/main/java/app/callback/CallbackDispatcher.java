/*
 * Routes list taps, child-view taps and a storage-stats finish callback to the screen object held
 * in target. onItemClick chooses its branch by kind: 8 opens duplicate details for the tapped
 * position, 10 opens a video player, photo viewer or APK installer for the tapped large file, and
 * any other kind opens the photo or video viewer for a preview node. onItemChildClick ignores kind
 * and always treats target as the junk-clean screen, where it toggles group or item check marks,
 * keeps groups and children in step, redraws the list and enables the clean button only while
 * something is selected. onFinish reloads the delete fragment by calling its onResume.
 */
package app.callback;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;

import app.largefile.LargeFileFragment;
import app.manage.AllDeleteFragment;
import app.manage.StorageStatsHelper;
import app.util.ToastUtils;
import databinding.JunkCleanBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateDetailsActivity;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateFileActivity;
import com.dralarix.zhihai.chaoji.ui.junk.JunkCleanActivity;
import com.dralarix.zhihai.chaoji.ui.large.LargePhotoActivity;
import com.dralarix.zhihai.chaoji.ui.large.LargeVideoPlayActivity;
import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;
import com.dralarix.zhihai.chaoji.ui.picture.MediumPhotoActivity;
import com.dralarix.zhihai.chaoji.ui.picture.MediumVideoActivity;
import com.dralarix.zhihai.chaoji.ui.picture.PictureDetailActivity;
import com.dralarix.zhihai.chaoji.ui.picture.node.SecondPreviewNode;

import junk.JunkCleanPresenter;
import junk.JunkGroup;
import junk.JunkItem;


import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One class serves several listener roles, so the same instance can be registered as an adapter
 * click listener, a child-click listener or a stats finish listener; the kind given at
 * construction decides what onItemClick does.
 */
public final class CallbackDispatcher
        implements StorageStatsHelper.FinishListener, OnItemClickListener, OnItemChildClickListener {

    /**
     * Branch selector for onItemClick: 8 and 10 have their own cases and every other value falls
     * to the picture-detail case.
     */
    public final int kind;
    /**
     * Cast to whatever type the running branch expects; a target of the wrong type fails with
     * ClassCastException at the first cast.
     */
    public final Object target;

    /**
     * Both values are final, so one instance is bound to one screen and one behavior for its whole
     * life.
     */
    public CallbackDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    // c, f, a and e are ExoPlayer's own listener lambdas (player events, DRM error, display
    // refresh rate) that R8 merged here; nothing in the app creates them and the library in the
    // build runs its own. Kept as written, out of the build:
    /*
    @Override
    public final void c(final Object listener) {
        switch (kind) {
            // Kind 2 expects an h0_2 target. Every other kind treats target as Metadata.
            case 2: {
                w_2.c_2 x_listener = (w_2.c_2) listener;
                h0_2 player = (h0_2) target;
                x_listener.K(player.i.d);
                break;
            }
            default: {
                Metadata metadata = (Metadata) target;
                w_2.c_2 output = (w_2.c_2) listener;
                output.u(metadata);
                break;
            }
        }

    }

    */
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // The kind is fixed per instance, so a given adapter's listener always takes the same
        // branch whatever position is tapped.
        switch (kind) {
            case 8: {
                DuplicateFileActivity activity = (DuplicateFileActivity) target;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, DuplicateDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The details screen receives only the index under the key "position" and request
                // code 1, not the item itself.
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 1);
                break;
            }
            case 10: {
                LargeFileFragment fragment = (LargeFileFragment) target;
                Objects.requireNonNull(fragment);
                // The tapped entity is kept on the fragment's field before any screen is launched,
                // and the checks below read it from there.
                fragment.selectedFile = (LargeFileEntity) adapter.getData().get(position);
                // These are three separate if checks, not else-if, so each of isVideo, isPicture
                // and isApk that is true starts its own activity.
                if (fragment.selectedFile.isVideo) {
                    ComponentActivity context = fragment.requireActivity();
                    LargeFileEntity file = fragment.selectedFile;
                    Intent intent = new Intent(context, LargeVideoPlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("larger_mediums", file);
                    intent.putExtras(bundle);
                    fragment.startActivityForResult(intent, 1);

                }
                if (fragment.selectedFile.isPicture) {
                    ComponentActivity context = fragment.requireActivity();
                    LargeFileEntity file = fragment.selectedFile;
                    Intent intent = new Intent(context, LargePhotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("larger_mediums", file);
                    // Unlike the video case, the bundle is nested under the extra key "bundle"
                    // instead of merged with putExtras, so the photo screen has to read it from
                    // there.
                    intent.putExtra("bundle", bundle);
                    fragment.startActivityForResult(intent, 1);
                }
                if (fragment.selectedFile.isApk) {
                    Context context = fragment.requireContext();
                    File file = fragment.selectedFile.file;
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);

                        Uri apkUri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            apkUri = Uri.fromFile(file);
                        }

                        intent.setDataAndType(apkUri,"application/vnd.android.package-archive");
                        context.startActivity(intent);

                    } catch (Throwable ee) {
                        ee.printStackTrace();
                        ToastUtils.show("无法打开此文件", 0);
                    }

                }
                LargeFileEntity data = fragment.selectedFile;
                Objects.requireNonNull(data);
                break;
            }
            default: {
                PictureDetailActivity activity = (PictureDetailActivity) target;
                Objects.requireNonNull(activity);
                // The adapter's data is read at the tapped position; the cast fails for any item
                // that is not a BaseNode.
                final com.chad.library.adapter.base.entity.node.BaseNode node = (com.chad.library.adapter.base.entity.node.BaseNode) adapter.getData().get(position);
                // Taps on any node that is not a SecondPreviewNode do nothing.
                if(node instanceof SecondPreviewNode) {
                    final SecondPreviewNode taggedNode = (SecondPreviewNode)node;
                    // The tapped node is stored on the activity before the viewer starts, so the
                    // activity still knows which node was opened when the result with request code
                    // 1 comes back.
                    activity.currentNode = taggedNode;
                    /**
                     * 跳转到详情界面
                     */
                    if(taggedNode.isVideo) {  // 如果是视频
                        Intent intent = new Intent(activity, MediumVideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mediums", taggedNode);
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 1);

                    } else {
                        Intent intent = new Intent(activity, MediumPhotoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mediums", taggedNode);
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 1);
                    }
                }
                break;
            }
        }
    }

    /*
    @Override
    public final void f(final Object listener, final m6.h_2 eventTime) {
        com.google.android.exoplayer2.j_2 player = (com.google.android.exoplayer2.j_2) target;
        w_2 wrappingPlayer = player.f;
        ((w_2.c_2) listener).i0(new w_2.b_2(eventTime));
    }

    */
    /*
    @Override
    public final void a(final Object listener) {
        ((com.google.android.exoplayer2.drm.b_2.a_2) listener).e((Exception) target);
    }

    */
    // 根据屏幕刷新率计算帧间隔
    /*
    public final void e(final Display display) {
        n6.j_2 helper = (n6.j_2) target;
        long offset;
        if (display != null) {
            // At 60 Hz, k = (long)(1e9 / 60) = 16,666,666 ns and l = 16,666,666 × 80 / 100 =
            // 13,333,332 ns, since integer division truncates.
            offset = (helper.k = (long) (1E09 / display.getRefreshRate())) * 80L / 100L;
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Without a display, both fields get Long.MIN_VALUE + 1, which marks the period as
            // unknown.
            offset = -9223372036854775807L;
            helper.k = -9223372036854775807L;
        }
        helper.l = offset;
    }

    */
    @Override
    public final void onFinish() {
        // The kind is ignored here, and target must be an AllDeleteFragment; calling onResume
        // directly reruns whatever reload the fragment does on resume.
        AllDeleteFragment fragment = (AllDeleteFragment) target;
        fragment.onResume();
    }

    /**
     * Every kind takes the same path here: target must be a JunkCleanActivity. After either
     * branch, the presenter recalculates the selected size.
     */
    @Override
    public final void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
        final JunkCleanActivity activity = (JunkCleanActivity) target;
        Objects.requireNonNull(activity);
        // Only taps on the select icon are handled; taps on any other child view are ignored.
        if(view.getId() == R.id.junk_item_select_ic) {
            final com.chad.library.adapter.base.entity.node.BaseNode node = activity.adapter.getItem(position);

            if(node instanceof JunkGroup) {
                JunkCleanPresenter presenter = (JunkCleanPresenter) activity.presenter;
                JunkGroup current = (JunkGroup) node;
                // XOR with true flips the flag, so each tap toggles the group between checked and
                // unchecked.
                current.checked ^= true;
                // set 返回该位置上原有的分组
                JunkGroup group = (JunkGroup) presenter.groups.set(current.index, current);
                ArrayList children = group.children;
                // A group with a null or empty child list only flips its own flag.
                if (children != null && children.size() > 0) {
                    for (Object e : children) {
                        ((JunkItem) e).checked = group.checked;
                    }
                }
                // The clean button is enabled only while the presenter still reports some
                // selection, so unchecking the last group or item disables it.
                boolean hasSelected = presenter.hasSelected();
                JunkCleanActivity junkView = (JunkCleanActivity) presenter.context;
                // The whole list is redrawn because a group tap changes the group row and all of
                // its child rows at once.
                junkView.adapter.notifyDataSetChanged();
                ((JunkCleanBinding) junkView.binding).cleanButton.setEnabled(hasSelected);
            } else {
                JunkCleanPresenter presenter = (JunkCleanPresenter) activity.presenter;
                JunkItem item = (JunkItem)node;
                // Toggles only this item; the copy in the parent's child list is updated
                // separately just below.
                item.checked ^= true;
                CopyOnWriteArrayList groups = presenter.groups;
                // Item taps update the item's own group; item.type is the item's position in it.
                ArrayList children = ((JunkGroup) activity.adapter.getItem(activity.adapter.findParentNode(position))).children;
                if (children != null && children.size() > 0) {
                    ((JunkItem)children.get(item.type)).checked = item.checked;

                    JunkGroup cGroup = (JunkGroup) activity.adapter.getItem(activity.adapter.findParentNode(position));
                    // The group ends checked only if every child is checked; the loop stops at the
                    // first unchecked one.
                    boolean state = false;
                    for (Object node2 : children) {
                        state = ((JunkItem) node2).checked;
                        if (!state) break;
                    }
                    // Example: children checked as [true, false, true] make the loop stop at the
                    // second child and leave the group unchecked, while all true checks it; a
                    // group with no children keeps its old flag.
                    cGroup.checked = state;
                }
                boolean hasSelected = presenter.hasSelected();
                JunkCleanActivity junkView = (JunkCleanActivity) presenter.context;
                junkView.adapter.notifyDataSetChanged();
                ((JunkCleanBinding) junkView.binding).cleanButton.setEnabled(hasSelected);
            }

            ((JunkCleanPresenter) activity.presenter).refreshSelectedSize();
        }
    }
}
