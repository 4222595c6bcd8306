/*
 * Routes list callbacks from several screens through one listener object: the kind number picks
 * the branch, and the target is the screen object that branch casts to. Load-more requests query
 * the next page of file rows through the view model's database and append them to the preview
 * adapter. Child-view clicks toggle selection flags on package, picture, deep-clean and voice
 * rows, then refresh the buttons and checkboxes that depend on them. Deep-clean preview taps open
 * the full preview screen, and voice play taps start or stop a shared player together with its
 * animated icon. A target of the wrong type for its kind fails at the cast.
 */
package app.callback;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.MediaItem;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.animpage.CkLottie;
import com.dralarix.zhihai.chaoji.ui.apk.data.ApkEntity;
import com.dralarix.zhihai.chaoji.ui.picture.PictureDetailActivity;
import com.dralarix.zhihai.chaoji.ui.picture.node.SecondPreviewNode;
import com.dralarix.zhihai.chaoji.ui.preview.PreviewAllActivity;
import com.dralarix.zhihai.chaoji.ui.special.voice.WechatVoiceActivity;

import mvp.BasePresenter;
import app.clean.preview.DeepCleanPresenter;
import app.clean.preview.DeepCleanPreviewFragment;
import com.google.android.exoplayer2.ExoPlayer;
import model.JunkItem;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import app.manage.PackageFragment;
import node.PictureNode;
import app.preview.PreviewView;
import app.preview.PreviewViewModel;
import app.ui.binding.DeepCleanListBinding;
import app.voice.VoiceGroup;
import app.voice.VoiceItem;
import app.voice.VoicePlayer;
import n9.VoicePresenter;
import n9.VoiceView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One instance serves one screen, and the kind and target pairing set at construction decides
 * which casts succeed.
 */
public final class ClickHandler implements OnLoadMoreListener, OnItemChildClickListener {
    /**
     * Selects the onItemChildClick branch: 9, 10 and 12 have their own cases, and every other
     * value falls to the voice-list branch; onLoadMore does not read it.
     */
    public final int kind;
    /**
     * The screen object each branch casts to; its runtime type must match what the branch for kind
     * expects.
     */
    public final Object target;

    /**
     * Fetches the next page for the folder name and file type stored on the activity, then either
     * appends the rows or tells the load-more module that nothing remains.
     */
    @Override
    public final void onLoadMore() {
        PreviewAllActivity activity = (PreviewAllActivity) target;
        BasePresenter presenter = activity.presenter;
        // With no presenter attached the call does nothing and leaves the load-more state as it
        // was.
        if (presenter != null) {
            PreviewViewModel viewModel = (PreviewViewModel) presenter;
            String folderName = activity.folderName;
            int fileType = activity.fileType;
            // The offset is pageCount * 10, so with pageCount 3 the query starts at row 30;
            // pageCount has to be read before the increment below, or a page would be skipped.
            viewModel.loadItems(viewModel.database.fileDao().queryPage(fileType, folderName, viewModel.pageCount * 10), fileType);
            // Advancing only after the query means each call reads the next offset.
            viewModel.pageCount++;
            PreviewView previewView = viewModel.activity;
            // items is read only after loadItems has run on the queried page.
            CopyOnWriteArrayList items = viewModel.items;
            PreviewAllActivity previewActivity = (PreviewAllActivity) previewView;
            // An empty list ends paging; otherwise the rows are appended and the module is told
            // this load finished so another can be requested.
            if (items.size() == 0) {
                previewActivity.adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                previewActivity.adapter.addData((java.util.Collection<app.model.JunkItem>) items);
                previewActivity.adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    // c and adjustTimeUs are ExoPlayer's own lambdas (player listener events, the FLAC seeker's
    // time converter) that R8 merged here; nothing in the app creates them and the library in the
    // build runs its own. Kept as written, out of the build:
    /*
    @Override
    public final void c(Object listener) {
        switch (kind) {
            case 3: {
                PlaybackState state = (PlaybackState) target;
                w_2.c_2 playerListener = (w_2.c_2) listener;
                playerListener.x(state.playbackParams);
                return;
            }
            case 4: {
                com.google.android.exoplayer2.r_2 metadata = (com.google.android.exoplayer2.r_2) target;
                w_2.c_2 playerListener = (w_2.c_2) listener;
                playerListener.a0(metadata);
                return;
            }
            case 5: {
                SelectionResult selection = (SelectionResult) target;
                w_2.c_2 playerListener = (w_2.c_2) listener;
                playerListener.X(selection);
                return;
            }
            case 6: {
                List cues = (List) target;
                w_2.c_2 playerListener = (w_2.c_2) listener;
                playerListener.k(cues);
                return;
            }
            default: {
                AudioConfig config = (AudioConfig) target;
                w_2.c_2 playerListener = (w_2.c_2) listener;
                playerListener.r(config);
                return;
            }
        }
    }

    */
    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Each case casts target to its own screen type and returns, so no case falls through.
        switch (kind) {
            case 9: {
                PackageFragment fragment = (PackageFragment) target;
                // Only the select icon reacts: XOR flips the entity's flag, and then the fragment
                // recomputes its button from the new selection.
                if (view.getId() == R.id.img_chose) {
                    ((ApkEntity) adapter.getData().get(position)).isSelected ^= true;
                    fragment.updateButtonState();
                }
                return;
            }
            case 10: {
                PictureDetailActivity activity = (PictureDetailActivity) target;
                // Rows that are not SecondPreviewNode are ignored even when their select icon is
                // tapped.
                if (view.getId() == R.id.img_chose) {
                    Object node = adapter.getData().get(position);
                    if (node instanceof SecondPreviewNode) {
                        ((SecondPreviewNode) node).selected ^= true;
                        activity.refreshDeleteButton();
                    }
                }
                return;
            }
            case 12: {
                DeepCleanPreviewFragment fragment = (DeepCleanPreviewFragment) target;
                int viewId = view.getId();
                // Two child views matter: the checkbox toggles selection and the preview image
                // opens the full preview; taps on any other child view do nothing.
                if (viewId != R.id.deep_clean_preview_img) {
                    if (viewId == R.id.deep_clean_select_checkbox) {
                        DeepCleanPresenter presenter = (DeepCleanPresenter) fragment.presenter;
                        JunkItem selectedItem =
                                (JunkItem) fragment.previewAdapter.getItemOrNull(position);
                        // The flag is flipped in memory first and then written to the database by
                        // id, so the stored state follows the on-screen one.
                        selectedItem.checked ^= true;
                        presenter.database.fileDao().setSelected(selectedItem.id, selectedItem.checked);
                        // The presenter's view is cast back to a fragment, and every refresh below
                        // goes through it rather than the local fragment variable.
                        DeepCleanPreviewFragment previewFragment = (DeepCleanPreviewFragment) presenter.view;
                        // The 901 payload asks for a partial rebind of this row; after it, the
                        // delete button is enabled only when some row is checked, and the
                        // select-all box shows whether every row is checked.
                        previewFragment.previewAdapter.notifyItemChanged(position, 901);
                        ((DeepCleanListBinding) previewFragment.binding).deleteButton.setEnabled(
                                ((DeepCleanPresenter) previewFragment.presenter).hasChecked(previewFragment.previewAdapter.getData()));
                        ((DeepCleanListBinding) previewFragment.binding).selectAllCheckBox.setChecked(
                                ((DeepCleanPresenter) previewFragment.presenter).areAllChecked(previewFragment.previewAdapter.getData()));
                        ((DeepCleanPresenter) previewFragment.presenter).updateDeleteButton(previewFragment.previewAdapter.getData());
                    }
                } else {
                    Activity activity = fragment.hostActivity();
                    String folderName = fragment.folderName;
                    int fileType = fragment.fileType;
                    // The extras carry the tapped position together with the presenter's page
                    // offset and the number of rows already loaded.
                    int pageOffset = ((DeepCleanPresenter) fragment.presenter).pageOffset;
                    int adapterDataCount = fragment.previewAdapter.getData().size(); // rows, not the load-more footer
                    Intent intent = new Intent(activity, PreviewAllActivity.class);
                    intent.putExtra("folderName", folderName);
                    intent.putExtra("fileType", fileType);
                    intent.putExtra("position", position);
                    intent.putExtra("page", pageOffset);
                    intent.putExtra("adapterDataCount", adapterDataCount);
                    activity.startActivity(intent);
                }
                return;
            }
            default: {
                WechatVoiceActivity activity = (WechatVoiceActivity) target;
                // Both branches below use this row: play taps treat it as a VoiceItem, and
                // selection taps check whether it is a VoiceGroup.
                PictureNode node = (PictureNode) activity.adapter.getItemOrNull(position);
                if (view.getId() == R.id.wechat_voice_play) {
                    // The animation view is looked up in the row at this position; when
                    // getViewByPosition returns null the tap is ignored.
                    CkLottie lottie = (CkLottie) adapter.getViewByPosition(position, R.id.wechat_voice_lottie);
                    if (lottie != null) {
                        VoiceItem voiceItem = (VoiceItem) node;
                        VoicePlayer audioPlayer = VoicePlayer.getInstance();
                        String filePath = voiceItem.path;
                        // Tapping the row that is already playing stops it, so the play control
                        // toggles.
                        if (audioPlayer.playingPosition == position) {
                            audioPlayer.stop();
                        } else {
                            // A non-null lottie marks an earlier row that is still playing; it is
                            // stopped before a new player replaces the shared one.
                            if (audioPlayer.lottie != null) {
                                audioPlayer.stop();
                            }

                            // A fresh ExoPlayer is built for every new clip and stored on the
                            // shared VoicePlayer.
                            ExoPlayer.Builder builder = new ExoPlayer.Builder(activity);
                            audioPlayer.player = builder.build();
                            // Repeat mode 1 is ExoPlayer's repeat-one mode, so the clip loops
                            // until stopped.
                            audioPlayer.player.setRepeatMode(1);
                            MediaItem mediaItem = MediaItem.fromUri(filePath);
                            audioPlayer.player.setMediaItem(mediaItem);
                            // playWhenReady is set before prepare, so playback starts as soon as
                            // the media is ready.
                            audioPlayer.player.setPlayWhenReady(true);
                            audioPlayer.player.prepare();
                            // Recording the position and the view lets a later tap, on this row or
                            // any other, find and stop this playback.
                            audioPlayer.playingPosition = position;
                            audioPlayer.lottie = lottie;
                            lottie.setBackground(null);
                            audioPlayer.lottie.setAnimationName("wechat_voice");
                            audioPlayer.lottie.setDuration(1000);
                            audioPlayer.lottie.setRepeatTime(-1);
                            audioPlayer.lottie.startAnimation();
                        }
                    }
                } else {
                    VoicePresenter presenter = (VoicePresenter) activity.presenter;
                    // Selection taps differ by row type: a group pushes its new state down to its
                    // children, while a single item may pull its group's state up.
                    if (node instanceof VoiceGroup) {
                        // Toggling a group applies its state to all of its children.
                        VoiceGroup group = (VoiceGroup) node;
                        group.selected ^= true;
                        ArrayList children = group.children;
                        if (children != null) {
                            Iterator iterator = children.iterator();

                            while (iterator.hasNext()) {
                                ((VoiceItem) iterator.next()).selected = group.selected;
                            }
                        }

                        VoiceView voiceView = presenter.view;
                        if (children != null) {
                            children.size();
                        }
                        WechatVoiceActivity voiceActivity = (WechatVoiceActivity) voiceView;
                        // The whole list is refreshed because the group and any number of child
                        // rows changed; updateSelection then recomputes from the adapter data.
                        voiceActivity.adapter.notifyDataSetChanged();
                        ((VoicePresenter) voiceActivity.presenter).updateSelection(voiceActivity.adapter.getData());
                    } else {
                        ((VoiceItem) node).selected ^= true;
                        VoiceView voiceView = presenter.view;
                        int playMode = presenter.mode;
                        boolean skipParent;
                        // In modes 2 and 3 the parent group is not recomputed; in other modes the
                        // group flag is kept in step with its children.
                        if (playMode != 2 && playMode != 3) {
                            skipParent = false;
                        } else {
                            skipParent = true;
                        }

                        WechatVoiceActivity voiceActivity = (WechatVoiceActivity) voiceView;
                        if (!skipParent) {
                            int groupPosition = voiceActivity.adapter.findParentNode(position);
                            // A negative index means no parent was found, and the method returns
                            // before the row refresh and updateSelection below.
                            if (groupPosition < 0) {
                                return;
                            }

                            VoiceGroup group = (VoiceGroup) voiceActivity.adapter.getData().get(groupPosition);
                            ArrayList children = group.children;
                            // A group without a children list likewise returns here without
                            // refreshing.
                            if (children == null) {
                                return;
                            }

                            // The group counts as selected only when every child is selected.
                            Iterator iterator = children.iterator();
                            // The loop keeps the last flag it read and stops at the first
                            // unselected child: [true, false, true] stops at the second and gives
                            // false, [true, true] gives true, and an empty list leaves the
                            // starting false.
                            boolean allSelected = false;
                            while (iterator.hasNext()) {
                                allSelected = ((VoiceItem) iterator.next()).selected;
                                if (!allSelected) {
                                    break;
                                }
                            }

                            group.selected = allSelected;
                            // The group row and the toggled row are refreshed separately because
                            // they sit at different adapter positions.
                            voiceActivity.adapter.notifyItemChanged(groupPosition);
                        }

                        voiceActivity.adapter.notifyItemChanged(position);
                        ((VoicePresenter) voiceActivity.presenter).updateSelection(voiceActivity.adapter.getData());
                    }
                }
                return;
            }
        }
    }

    /**
     * Nothing checks that target fits kind; a mismatch surfaces only as a cast failure when a
     * callback fires.
     */
    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /*
    @Override
    public final long adjustTimeUs(long timeUs) {
        return ((StreamInfo) target).convertTime(timeUs);
    }
    */
}
