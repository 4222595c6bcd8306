/*
 * Helper for the picture recycle bin screen that uses its activity for the content resolver and
 * for broadcasts. saveBitmapToFile decodes image bytes, writes them out as a JPEG file, adds that
 * file to the device image store and asks the media scanner to index it. countSelected counts the
 * entries whose selected flag is set.
 */
package com.dralarix.zhihai.chaoji.ui.picture;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity;

import base.BaseHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public final class RecycleBinPictureHelper extends BaseHelper {
    public final String tag = RecycleBinPictureHelper.class.getSimpleName();

    public PictureRecycleBinActivity activity;

    public RecycleBinPictureHelper(PictureRecycleBinActivity activity) {
        super(2);
        this.activity = activity;
    }


    /**
     * 保存图片
     *
     * @param file  图片保存的文件
     * @param bytes 图片的数据流
     */
    public final void saveBitmapToFile(File file, byte[] bytes) {

        try {
            // A null bytes array throws NullPointerException here. Bytes that do not decode give
            // null, and the method returns before the file is opened.
            Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
            if (bm == null) {
                Log.e(tag, "bitmap is null");
                return;
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // Quality 100 re-encodes at the top JPEG setting, so the file written may differ
                // in size from the input bytes.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                // Closing in finally releases the file even if compress or flush throws. That
                // IOException then reaches the outer catch and the gallery steps are skipped.
                bos.close();
            }
            try {
                // 插入图片到相册
                ContentResolver cr = activity.getContentResolver();
                // Only FileNotFoundException is caught here, so the scanner broadcast below still
                // runs if inserting fails that way.
                MediaStore.Images.Media.insertImage(cr, file.getAbsolutePath(), file.getName(), null);
                Log.e(tag, " 保存成功，请您到 相册/图库 中查看");
            } catch (FileNotFoundException e) {
                Log.e(tag, " 保存失败");
                e.printStackTrace();
            }
            // 通知图库更新
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (IOException e) {
            Log.e(tag, " reply picture err: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 统计选择的个数
     */
    public final int countSelected(List<PictureBinDaoEntity> changePictures) {
        int count = 0;
        // A null or empty list gives 0.
        if (changePictures != null && changePictures.size() > 0) {
            for (PictureBinDaoEntity tmp : changePictures) {
                if (tmp.selected) {
                    count++;
                }
            }
        }
        return count;
    }
}
