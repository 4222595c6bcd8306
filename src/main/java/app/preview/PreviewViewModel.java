/*
 * Builds the preview list and keeps the shown file count current. loadItems turns file entries
 * into JunkItem rows in items, and refreshCount asks the database for the count of one folder and
 * file type and writes it into the activity's count label. The view passed in must be a Context,
 * and refreshCount also needs it to be a PreviewAllActivity.
 */
package app.preview;

import android.content.Context;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.db.AppDatabase;
import com.dralarix.zhihai.chaoji.ui.preview.PreviewAllActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.db.AppDaoManager;
import app.model.JunkItem;
import mvp.BasePresenter;
import app.ui.binding.PreviewBinding;
import app.util.FileUtils;
import app.wechat.deep.FileItem;

public final class PreviewViewModel extends BasePresenter {

    /**
     * Copy-on-write list, so a reader iterating it sees a stable snapshot while loadItems rebuilds
     * it.
     */
    public final CopyOnWriteArrayList<JunkItem> items = new CopyOnWriteArrayList<>();

    public final PreviewView activity;

    public AppDatabase database;

    public int pageCount;

    public PreviewViewModel(PreviewView activity) {
        super(2);
        this.activity = activity;
        this.database = AppDaoManager.getInstance().getDatabase((Context) activity);
    }

    public final void loadItems(List<FileItem> data, int fileType) {
        // Earlier items are dropped, so each call replaces the list instead of appending to it.
        items.clear();
        for (FileItem fileItem : data) {
            File file = new File(fileItem.path);

            JunkItem e = new JunkItem();
            e.name = file.getName();
            e.lastModified = FileUtils.getFileModifiedTime(file);
            e.path = file.getPath();
            e.size = FileUtils.getFileSize(file);
            e.absolutePath = file.getAbsolutePath();
            // This type decides which page provider PreviewMultiAdapter uses for the item.
            e.type = fileType;
            // The selection state is carried over from the FileItem's checked flag.
            e.selected = fileItem.checked;
            // Only file types 1 and 5 get an icon; other types keep the default iconRes.
            if (fileType == 1) {
                e.iconRes = R.mipmap.ic_audio;
            } else if (fileType == 5) {
                e.iconRes = R.mipmap.ic_voice;
            }
            items.add(e);
        }
    }

    public final void refreshCount(String folderName, int fileType) {
        int count = database.fileDao().countFiles(fileType, folderName);
        ((PreviewBinding) ((PreviewAllActivity) activity).binding).tvCount.setText(String.valueOf(count));
    }
}
