/*
 * Binds rows for several list kinds with one BaseQuickAdapter subclass. The constructor's type
 * picks the row layout, and convert switches on the same type to cast each item and fill that
 * layout. Type 0 binds DownloadItem rows: a checkbox labelled with the size, and a preview chosen
 * by the item's own type. Type 1 binds SecondPreviewNode media tiles, type 2 binds JunkItem rows,
 * and any other type binds VideoBean tiles. Images load through Glide with full disk caching,
 * center crop and no animation.
 */
package fensaren;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.picture.node.SecondPreviewNode;
import com.dralarix.zhihai.chaoji.ui.videocompress.data.VideoBean;

import prefs.TimeFormatter;
import specialclean.JunkItem;
import app.util.FileUtils;
import androidx.viewbinding.ViewBindings;
import util.ViewFinder;

public final class FensaRenMultiAdapter extends BaseQuickAdapter {

    /**
     * Fixed at construction. Both the layout chosen in the constructor and the branch taken in
     * convert key on it, so each item in the list must match the type's branch or the cast in that
     * branch fails.
     */
    public final int type;

    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        // Every item is cast to the class of its branch with no check, except in case 1, which
        // tests the item with instanceof.
        switch (type) {
            case 0: {
                final var item = (DownloadItem) o;
                helper.setText(R.id.download_clean_item_title, item.title);
                helper.setText(R.id.download_clean_item_date, item.date);

                final var checkbox = (AppCompatCheckBox) helper.getView(R.id.download_clean_select_checkbox);
                checkbox.setText(item.label);
                checkbox.setChecked(item.checked);

                final AppCompatImageView preview = (ShapeableImageView) helper.getView(R.id.download_clean_preview_img);
                // DownloadItem.type comes from FileUtils.getFileType. Values 0 and 2 get a Glide
                // thumbnail of the file itself, 1 gets the audio icon, 3 is read as an APK
                // archive, and 4 gets the generic file icon.
                switch (item.type) {
                    case 0:
                        Glide.with(getContext()).load(item.path).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().into(preview);
                        break;
                    case 1:
                        preview.setImageResource(R.mipmap.ic_download_audio);
                        break;
                    case 2:
                        Glide.with(getContext()).load(item.path).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().into(preview);
                        break;
                    case 3:
                        // The archive is parsed without installing it; a null PackageInfo means it
                        // could not be read, and icon stays null.
                        final var path = item.path;
                        final var context = getContext();
                        var manager = context.getPackageManager();
                        PackageInfo packageInfo = manager.getPackageArchiveInfo(path, 1);
                        Drawable icon = null;

                        if (packageInfo != null) {
                            ApplicationInfo info = packageInfo.applicationInfo;
                            // Pointing sourceDir and publicSourceDir at the archive path lets
                            // loadIcon and loadLabel resolve resources from the uninstalled file.
                            info.sourceDir = path;
                            info.publicSourceDir = path;
                            try {
                                // An OutOfMemoryError while decoding the icon is swallowed,
                                // leaving icon null so the fallback file icon is used below.
                                icon = info.loadIcon(manager);
                            } catch (OutOfMemoryError e) {
                            }
                        }

                        // If the archive cannot be parsed, label stays null and the file name set
                        // above is kept as the title.
                        CharSequence label = null;
                        // The archive is parsed a second time here, with the same flags and path
                        // fixups, in order to read its label.
                        final var _context = getContext();
                        final var _path = item.path;
                        manager = _context.getPackageManager();
                        packageInfo = manager.getPackageArchiveInfo(_path, 1);
                        if (packageInfo != null) {
                            final var info = packageInfo.applicationInfo;
                            info.sourceDir = _path;
                            info.publicSourceDir = _path;
                            try {
                                label = info.loadLabel(manager);
                            } catch (OutOfMemoryError e) {
                            }
                        }
                        if (label != null) {
                            // The archive's app label replaces the file name as the title, with
                            // ".apk" appended: a label of "Notes" shows "Notes.apk".
                            helper.setText(R.id.download_clean_item_title, label + ".apk");
                        }
                        // An APK whose icon could not be loaded shows the same generic file icon
                        // as type 4.
                        if (icon != null) {
                            preview.setImageDrawable(icon);
                        } else {
                            preview.setImageResource(R.mipmap.ic_download_file);
                        }
                        break;
                    case 4:
                        preview.setImageResource(R.mipmap.ic_download_file);
                        break;
                }
                break;
            }
            case 1: {
                final Object baseNode = o;
                // A row that is not a SecondPreviewNode leaves the row unbound.
                if (baseNode instanceof SecondPreviewNode data) {
                    final var imageView = (AppCompatImageView) helper.getView(R.id.video_bg);

                    // The selected flag drives both the check image here and the mask below, so
                    // the two stay in step on every rebind.
                    final var chosed = data.selected;
                    helper.setImageResource(R.id.img_chose,
                            chosed ? R.mipmap.ic_selected : R.mipmap.chose);
                    // formatFileSize returns a two-element array, and its first and second
                    // elements are joined with no separator.
                    final var size = FileUtils.formatFileSize(data.size);
                    helper.setText(R.id.tv_size, size[0] + size[1]);
                    // The File is preferred when present; otherwise Glide loads from filePath.
                    Glide.with(getContext()).load(data.file != null ? data.file : data.filePath).
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        centerCrop().
                        dontAnimate().
                        into(imageView);
                    // img_mask follows the selection in both branches.
                    if (data.isVideo) {
                        helper.setVisible(R.id.img_mask, chosed);
                        // The duration text is built from data.fileType through
                        // TimeFormatter.formatDuration. Only video tiles show it and the video
                        // icon.
                        helper.setText(R.id.tv_duration,
                                TimeFormatter.formatDuration(data.fileType));
                        helper.setVisible(R.id.img_video_icon, true);
                        helper.setVisible(R.id.tv_duration, true);
                    } else {
                        helper.setVisible(R.id.img_video_icon, false);
                        helper.setVisible(R.id.tv_duration, false);
                        helper.setVisible(R.id.img_mask, chosed);
                    }
                }
                break;
            }
            case 2: {
                // Junk rows keep size and checked state on the checkbox itself, as download rows
                // do: the size text is its label and item.checked is its state.
                final var item = (JunkItem) o;
                helper.setText(R.id.junk_item_title, item.title);
                helper.setText(R.id.junk_item_dec, item.description);
                ((AppCompatCheckBox) helper.getView(R.id.junk_item_select_ic)).setText(ViewFinder.formatSize(item.size));
                ((AppCompatCheckBox) helper.getView(R.id.junk_item_select_ic)).setChecked(item.checked);
                // iconRes is a drawable resource id held by the item, not a path, so no Glide load
                // is needed.
                helper.setImageResource(R.id.junk_item_img, item.iconRes);
                break;
            }
            default: {
                // Glide decodes the video file as a Bitmap, giving a still frame as the thumbnail;
                // size and length() fill the text fields.
                final var video = (VideoBean) o;
                final var imageView = (AppCompatImageView) helper.getView(R.id.video_bg);
                Glide.with(getContext()).asBitmap().load(video.file).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().into(imageView);
                final var size = FileUtils.formatFileSize(video.sizeBytes);
                helper.setText(R.id.tv_size, size[0] + size[1]);
                helper.setText(R.id.tv_duration, video.length());
                break;
            }
        }
    }

    public FensaRenMultiAdapter(int type) {
        // Types 1, 2 and 3 get their own layouts; 0 and every other value fall back to
        // item_download_clean_list.
        super((type == 1 ? R.layout.item_mediu_layout :
                (type == 2 ? R.layout.item_sp_clean_layout :
                    (type == 3 ? R.layout.video_compress_item :
                        R.layout.item_download_clean_list)
                )
            ), null);
        this.type = type;
    }

}
