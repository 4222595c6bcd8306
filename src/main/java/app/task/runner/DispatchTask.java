/*
 * Holds a target, a payload and an integer kind, and when run casts both to the types that kind
 * expects and performs one step. The steps are: fill the download-clean list, build large-file
 * tabs from a category map, store a shrunk JPEG copy of a picture in the recycle-bin table, delete
 * selected recycle-bin rows and post the outcome through MainThreadPoster, set a size label, or
 * hand loaded videos to a callback. The kind must match the objects passed in, because a mismatch
 * fails with ClassCastException inside run.
 */
package app.task.runner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity;
import com.dralarix.zhihai.chaoji.ui.large.LargeFileActivity;
import com.dralarix.zhihai.chaoji.ui.picture.PictureDetailActivity;
import com.dralarix.zhihai.chaoji.ui.picture.PictureDetailHelper;
import com.dralarix.zhihai.chaoji.ui.picture.PictureRecycleBinActivity;
import com.dralarix.zhihai.chaoji.ui.picture.RecycleBinPictureHelper;
import com.dralarix.zhihai.chaoji.ui.picture.node.SecondPreviewNode;
import com.dralarix.zhihai.chaoji.ui.videocompress.AlreadyVideoPresenter;
import com.dralarix.zhihai.chaoji.ui.videocompress.VideoListCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

// import event.AudioEvent;

// import sink.AudioConfig;
// import sink.AudioSink;

import app.ui.binding.DeepCleanListBinding;
import databinding.DownloadCleanFragmentBinding;
import app.ui.binding.LargeFileBinding;

import app.click.PictureDeleteTask;
import app.largefile.LargeFileFragment;
import app.largefile.LargeFileSortPresenter;
import app.clean.preview.DeepCleanPreviewFragment;
import fensaren.FensaRenFragment;
import fensaren.FensaRenPresenter;
import app.db.AppDaoManager;
import thread.MainThreadPoster;
import analytics.EventReporter;
import app.manage.FragmentListPagerAdapter;
import app.tabs.FileListAdapter;

// Runs one of several small actions on target/payload, selected by taskType.
public final class DispatchTask implements Runnable {

    /**
     * Kinds 4 to 8 have their own cases; any other value, including 0 to 3, falls through to the
     * video callback branch.
     */
    public final int taskType;
    /**
     * Receiver of the action; its required type is fixed by taskType, as each case shows.
     */
    public final Object target;
    /**
     * Argument of the action: a list, a map, a preview node, a size string or a callback,
     * depending on taskType.
     */
    public final Object payload;

    /**
     * Arguments come in the order target, payload, kind, which differs from the field order.
     */
    public DispatchTask(Object target, Object payload, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (taskType) {
            // Kinds 0 to 3 are ExoPlayer's own event lambdas (audio and DRM listener calls on private
            // members) that R8 merged here; nothing in the app creates them and the library in the
            // build runs its own. Kept as written, out of the build:
            /*
            case 0:
                ((com.google.android.exoplayer2.audio.a_2.a_3) target).b.s((String) payload);
                return;
            case 1:
                ((com.google.android.exoplayer2.audio.a_2.a_3) target).b.w((AudioEvent) payload);
                return;
            case 2:
                com.google.android.exoplayer2.drm.b_2.a_2 holder = (com.google.android.exoplayer2.drm.b_2.a_2) target;
                ((com.google.android.exoplayer2.drm.b_2) payload).F(holder.a, holder.b);
                return;
            case 3:
                ((AudioSink.Dispatcher) target).listener.onConfigChanged((AudioConfig) payload);
                return;
            */
            case 4:
                // Kind 4: the payload list goes to the adapter, its size fills the count title,
                // and then the presenter recomputes the selected size.
                FensaRenFragment fragment = (FensaRenFragment) target;
                List downloadFileList = (List) payload;
                fragment.adapter.setList(downloadFileList);
                ((DownloadCleanFragmentBinding) fragment.binding).countTitle.setText(fragment.getString(R.string.download_clean_del, String.valueOf(downloadFileList.size())));
                ((FensaRenPresenter) fragment.presenter).updateSelectedSize();
                return;
            case 5:
                // Kind 5: the payload maps each category title to its file list. Each key adds one
                // title and one LargeFileFragment, in the map's iteration order, so tab i and page
                // i refer to the same category.
                LargeFileSortPresenter sortPresenter = (LargeFileSortPresenter) target;
                Map results = (Map) payload;
                LargeFileActivity largeFileActivity = sortPresenter.activity;
                // Throws NullPointerException before the scan-over event is reported if the
                // presenter holds no activity.
                Objects.requireNonNull(largeFileActivity);
                // Reported for every scan result, even when no category was found.
                EventReporter.reportEvent("scanover");
                // A null or empty map leaves the activity's earlier adapters and listeners as they
                // were.
                if (results != null && results.size() > 0) {
                    // New adapters are built on each non-empty result and replace whatever the
                    // activity held before.
                    largeFileActivity.tabFragments = new FragmentListPagerAdapter<>(largeFileActivity);
                    largeFileActivity.previewController = new FileListAdapter(largeFileActivity, 1, false);
                    if (results.size() > 0) {
                        for (String category : (Set<String>) results.keySet()) {
                            String key = category;
                            largeFileActivity.previewController.addTitle(key);
                            FragmentListPagerAdapter<Fragment> fragmentListPagerAdapter = largeFileActivity.tabFragments;
                            List list = (List) results.get(key);
                            String fragmentTag = LargeFileFragment.TAG;
                            Bundle bundle = new Bundle();
                            // The cast requires each map value to be an ArrayList; it is stored
                            // under the key largeFileList in the fragment's arguments.
                            bundle.putParcelableArrayList("largeFileList", (ArrayList) list);
                            LargeFileFragment largeFileFragment = new LargeFileFragment();
                            largeFileFragment.setArguments(bundle);
                            fragmentListPagerAdapter.addFragment(largeFileFragment);
                        }
                        ((LargeFileBinding) largeFileActivity.binding).tabList.setAdapter(largeFileActivity.previewController);
                        ((LargeFileBinding) largeFileActivity.binding).pager.setAdapter(largeFileActivity.tabFragments);
                        // Listeners are attached only after both adapters are set on the tab list
                        // and the pager. The page listener is also kept in a field.
                        largeFileActivity.previewController.filterSelectListener = largeFileActivity.new TabSelectListener();
                        largeFileActivity.pageChangeListener = largeFileActivity.new PageChangeListener();
                        ((LargeFileBinding) largeFileActivity.binding).pager.addOnPageChangeListener(largeFileActivity.pageChangeListener);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                // Kind 6: stores the picture as JPEG bytes in the recycle-bin table, together with
                // its name, path, size and the current time.
                PictureDetailHelper detailHelper = (PictureDetailHelper) target;
                SecondPreviewNode mSecondPreviewNode = (SecondPreviewNode) payload;
                Objects.requireNonNull(detailHelper);
                String fileName = mSecondPreviewNode.fileName;
                String filePath = mSecondPreviewNode.filePath;
                // Nothing is read or stored when the node's name or path is null or empty.
                if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(filePath)) {
                    BufferedInputStream bis = null;
                    byte[] buffer = null;
                    ByteArrayOutputStream baos = null;
                    try {
                        try {
                            // If the file cannot be decoded, image is null and nothing is
                            // compressed. The buffer then ends empty, so no row is inserted.
                            bis = new BufferedInputStream(new FileInputStream(filePath));
                            Bitmap image = BitmapFactory.decodeStream(bis);
                            baos = new ByteArrayOutputStream();
                            if (image != null) {
                                // Re-encodes at quality 80, so any decodable format ends up as
                                // JPEG bytes.
                                image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                            }
                            bis.close();
                        } catch (IOException e) {
                            // If the file cannot be opened, baos is still null, and the null check
                            // below turns that into an empty buffer.
                            e.printStackTrace();
                        }
                        if (baos != null) {
                            buffer = baos.toByteArray();
                        } else {
                            buffer = new byte[0];
                        }
                        if (buffer != null) {
                            // Scale down until the JPEG fits into 2 MB
                            try {
                                // Each pass decodes the current bytes, scales both sides to 80
                                // percent (about 64 percent of the pixels) and re-encodes. For
                                // example, 4000x3000 becomes 3200x2400 and then 2560x1920, until
                                // the size is at most 2097152 bytes. A failure while shrinking,
                                // such as running out of memory, is caught and the last buffer is
                                // kept.
                                while (buffer.length > 2097152) {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                                    Bitmap resized = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.8d), (int) (bitmap.getHeight() * 0.8d), true);
                                    ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
                                    resized.compress(Bitmap.CompressFormat.JPEG, 80, baos2);
                                    buffer = baos2.toByteArray();
                                }
                            } catch (Throwable error) {
                                error.printStackTrace();
                            }
                        } else {
                            buffer = new byte[0];
                        }
                        // Only a non-empty buffer leads to an insert, and the timestamp is taken
                        // at insert time.
                        if (buffer != null && buffer.length > 0) {
                            Log.d(detailHelper.tag, fileName + filePath);
                            AppDaoManager daoManager = AppDaoManager.getInstance();
                            PictureDetailActivity pictureDetailActivity = detailHelper.activity;
                            // A helper without an activity throws here, after the image work is
                            // done; the finally block still closes both streams.
                            Objects.requireNonNull(pictureDetailActivity);
                            daoManager.getDatabase(pictureDetailActivity).pictureBinDao().insert(new PictureBinDaoEntity(fileName, filePath, buffer, mSecondPreviewNode.size, System.currentTimeMillis()));
                            return;
                        }
                        return;
                    } finally {
                        // Runs on every exit, including the returns above. bis may already have
                        // been closed in the try block, and close errors are only logged.
                        if (bis != null) {
                            try {
                                bis.close();
                            } catch (Throwable closeError) {
                                Log.e(detailHelper.tag, "BufferedInputStream close err");
                            }
                        }
                        if (baos != null) {
                            try {
                                baos.close();
                            } catch (Throwable closeError) {
                                Log.e(detailHelper.tag, "ByteArrayOutputStream close err");
                            }
                        }
                    }
                } else {
                    return;
                }
            case 7:
                // Kind 7: deletes every selected entity from the recycle-bin table and removes it
                // from the payload list. That list is changed in place, so it must support
                // Iterator.remove.
                RecycleBinPictureHelper recycleBinPictureHelper = (RecycleBinPictureHelper) target;
                List<PictureBinDaoEntity> recoverDataList = (List) payload;
                Objects.requireNonNull(recycleBinPictureHelper);
                // The flag is a shared object, so the same instance is passed to the posted task.
                AtomicBoolean success = new AtomicBoolean(true);
                Iterator<PictureBinDaoEntity> iterator = recoverDataList.iterator();
                while (iterator.hasNext()) {
                    PictureBinDaoEntity pictureBinEntity = iterator.next();
                    // Entries that are not selected are skipped and stay in the list.
                    if (pictureBinEntity.selected) {
                        boolean isDelete = false;
                        try {
                            AppDaoManager manager = AppDaoManager.getInstance();
                            PictureRecycleBinActivity pictureRecycleBinActivity = recycleBinPictureHelper.activity;
                            Objects.requireNonNull(pictureRecycleBinActivity);
                            manager.getDatabase(pictureRecycleBinActivity).pictureBinDao().delete(pictureBinEntity);
                            Log.e(recycleBinPictureHelper.tag, " AppDaoManager deletePicture id: " + pictureBinEntity.id);
                            isDelete = true;
                        } catch (Throwable error) {
                            Log.e(recycleBinPictureHelper.tag, " AppDaoManager deletePicture err:");
                        }
                        // The first failed delete stops the loop. Earlier deletions stay done and
                        // their entries removed, while the failed entry and all later ones remain
                        // in the list.
                        if (!isDelete) {
                            success.set(false);
                            break;
                        }
                        iterator.remove();
                    }
                }
                // The outcome is posted with kind 7 in every case. When nothing was selected,
                // success is still true.
                MainThreadPoster.post(new PictureDeleteTask(recycleBinPictureHelper, success, 7));
                return;
            case 8:
                // Kind 8: the payload is an already formatted size string and is shown as is in
                // the preview's size label.
                DeepCleanPreviewFragment deepCleanPreviewFragment = (DeepCleanPreviewFragment) target;
                String formatSize = (String) payload;
                int i = DeepCleanPreviewFragment.DEFAULT_MODE;
                ((DeepCleanListBinding) deepCleanPreviewFragment.binding).sizeLabel.setText(formatSize);
                return;
            default:
                // Default: the presenter's current videos list is passed directly to the payload
                // callback on the thread that runs this task.
                AlreadyVideoPresenter alreadyVideoPresenter = (AlreadyVideoPresenter) target;
                ((VideoListCallback) payload).onVideosLoaded(alreadyVideoPresenter.videos);
                return;
        }
    }
}
