/*
 * Backs one DeepCleanPreviewFragment. It reads stored file records from AppDatabase's fileDao a
 * page at a time and turns each record into a JunkItem, taking name, date, size and paths from the
 * file on disk. It then posts a copy of the page to the fragment through MainThreadPoster.
 * pageOffset is shared state that advances after every query, so loadFiles calls for one fragment
 * must not overlap. The check helpers and updateDeleteButton work on whatever list the adapter
 * currently holds. showCountTitle queries a count and posts a title string.
 */
package app.clean.preview;

import android.content.Context;

import app.callback.WorkRunnable;
import app.task.runner.DispatchTask;
import app.ui.adapter.RunnableDispatcher;
import app.ui.binding.DeepCleanListBinding;
import app.util.FileUtils;
import app.wechat.deep.FileItem;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.db.AppDatabase;
import thread.MainThreadPoster;
import app.db.AppDaoManager;
import androidx.viewbinding.ViewBindings;
import util.ViewFinder;
import model.JunkItem;
import mvp.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DeepCleanPresenter extends BasePresenter {
    public final DeepCleanPreviewView view;
    public AppDatabase database;
    /**
     * Holds only the latest page: loadItems clears it on every call, so loadFiles hands the view a
     * copy instead of this list.
     */
    public final ArrayList items;
    /**
     * Pages already read. The query offset is pageOffset * 10: 0 on the first call, 10 on the
     * second, 20 on the third.
     */
    public int pageOffset;
    /**
     * When true, newly built items get itemType 1, the adapter's list-row layout; otherwise they
     * get 0, the grid cell. Items already built keep their type.
     */
    public boolean listMode;

    public DeepCleanPresenter(DeepCleanPreviewView previewView, Context context) {
        super(2);
        this.items = new ArrayList();
        this.pageOffset = 0;
        this.view = previewView;
        this.database = AppDaoManager.getInstance().getDatabase(context);
    }

    /**
     * Checked state and id come from the stored record, and everything else is read from disk now.
     * type is stored as fileType and also picks the icon: 1 gives the audio icon, 5 the voice
     * icon, and any other type leaves iconRes unset. The adapter loads a preview for those other
     * types, so it does not read iconRes for them.
     */
    public final void loadItems(int type, List<FileItem> list) {
        this.items.clear();
        for (FileItem fileItem : list) {
            File file = new File(fileItem.path);
            JunkItem junkItem = new JunkItem();
            junkItem.name = file.getName();
            junkItem.date = FileUtils.getFileModifiedTime(file);
            junkItem.path = file.getPath();
            junkItem.size = FileUtils.getFileSize(file);
            junkItem.absolutePath = file.getAbsolutePath();
            junkItem.fileType = type;
            junkItem.checked = fileItem.checked;
            junkItem.id = fileItem.id;
            junkItem.itemType = this.listMode ? 1 : 0;
            if (type == 1) {
                junkItem.iconRes = R.mipmap.ic_audio;
            } else if (type == 5) {
                junkItem.iconRes = R.mipmap.ic_voice;
            }
            this.items.add(junkItem);
        }
    }

    // Loads the next page of ten files and hands it to the view on the main thread.
    public final void loadFiles(String folderName, int type, boolean firstPage) {
        loadItems(type, this.database.fileDao().queryPage(type, folderName, this.pageOffset * 10));
        // Advances even when the page came back empty, so later calls keep querying past the end.
        this.pageOffset++;
        DeepCleanPreviewView previewView = this.view;
        // The snapshot keeps the posted runnable's data intact when the next loadItems clears
        // items.
        ArrayList arrayList = new ArrayList(this.items);
        // The cast assumes the view is this fragment; any other DeepCleanPreviewView would throw
        // ClassCastException.
        DeepCleanPreviewFragment deepCleanPreviewFragment = (DeepCleanPreviewFragment) previewView;
        // The first page and later pages go to different main-thread runnables. Both are skipped
        // when the fragment is no longer added, and that page is dropped although pageOffset has
        // already moved on.
        if (firstPage) {
            if (deepCleanPreviewFragment.isAdded()) {
                MainThreadPoster.post(new RunnableDispatcher(deepCleanPreviewFragment, arrayList, 8));
            }
        } else if (deepCleanPreviewFragment.isAdded()) {
            MainThreadPoster.post(new WorkRunnable(deepCleanPreviewFragment, arrayList, 9));
        }
    }

    /**
     * Returns on the first checked item; an empty list gives false.
     */
    public final boolean hasChecked(List<JunkItem> list) {
        for (JunkItem junkItem : list) {
            if (junkItem.checked) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for a non-empty list where every item is checked. It stops at the first
     * unchecked item, and an empty list keeps the initial false.
     */
    public final boolean areAllChecked(List<JunkItem> list) {
        boolean allChecked = false;
        for (JunkItem junkItem : list) {
            allChecked = junkItem.checked;
            if (!allChecked) {
                break;
            }
        }
        return allChecked;
    }

    /**
     * Sums the sizes of checked items only; for example, checked items of 1024 and 2048 bytes give
     * 3072 in the label. It writes to a view, so it must run on the main thread.
     */
    public final void updateDeleteButton(List<JunkItem> list) {
        long totalSize = 0;
        for (JunkItem junkItem : list) {
            if (junkItem.checked) {
                totalSize += junkItem.size;
            }
        }
        DeepCleanPreviewFragment deepCleanPreviewFragment = (DeepCleanPreviewFragment) this.view;
        ((DeepCleanListBinding) deepCleanPreviewFragment.binding).deleteButton.setText(deepCleanPreviewFragment.getString(R.string.download_clean_del_btn, ViewFinder.formatSize(totalSize)));
    }

    /**
     * The count query runs on the calling thread, and only the text update is posted. Types 0, 1,
     * 2 and 5 each have their own template; any other type posts an empty string.
     */
    public final void showCountTitle(Context context, String folderName, int type) {
        String string;
        int count = this.database.fileDao().countFiles(type, folderName);
        switch (type) {
            case 0:
                string = context.getString(R.string.sp_clean_wechat_deep_img_count, String.valueOf(count));
                break;
            case 1:
                string = context.getString(R.string.sp_clean_wechat_deep_audio_count, String.valueOf(count));
                break;
            case 2:
                string = context.getString(R.string.sp_clean_wechat_deep_video_count, String.valueOf(count));
                break;
            case 5:
                string = context.getString(R.string.sp_clean_wechat_deep_amr_count, String.valueOf(count));
                break;
            default:
                string = "";
                break;
        }
        DeepCleanPreviewFragment deepCleanPreviewFragment = (DeepCleanPreviewFragment) this.view;
        MainThreadPoster.post(new DispatchTask(deepCleanPreviewFragment, string, 8));
    }
}
