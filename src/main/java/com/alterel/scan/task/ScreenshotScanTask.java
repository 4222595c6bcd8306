/*
 * Collects screenshots from the media store in the background, using the same query and row
 * reading as PhotoScanTask but keeping only the paths PhotoScanTask skips. scanScreenshots asks
 * for rows with a positive size, newest first. On API 29 and later these come from the images
 * collection; before that they come from the files collection limited to image and video types.
 * Each row whose path contains "Screenshots" and whose MIME type doesn't mention video is
 * published as a MediaFile, 50 ms apart, while a listener is set. A false result makes
 * onPostExecute call the manager's onTimeOut.
 */
package com.alterel.scan.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cloud.cleanjunksdk.cache.CacheReader;
import com.cm.plugincluster.junkengine.junk.bean.MediaFile;
import com.cm.plugincluster.junkengine.junk.engine.IJunkRequest.EM_JUNK_DATA_TYPE;
import com.dralarix.zhihai.chaoji.ui.junk.JunkScanManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.clean.JunkScanListener;

public final class ScreenshotScanTask extends AsyncTask<Void, MediaFile, Boolean> {

    public Context context;
    public JunkScanListener listener;
    /**
     * Set by scanScreenshots from CacheReader, or to a one-element list holding the external
     * storage root.
     */
    public ArrayList<String> paths = null;

    static {
        String.valueOf((Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera").toLowerCase().hashCode());
    }

    public ScreenshotScanTask(Context context, JunkScanListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns false only when setting up the query or cursor throws, including a missing _id or
     * _data column. Failures while reading rows are printed and true is still returned.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final boolean scanScreenshots() {
        String path1 = Environment.getExternalStorageDirectory().toString();
        paths = new CacheReader().readPaths();
        // The fallback applies only when the storage root is non-empty and CacheReader returned
        // null.
        if(!TextUtils.isEmpty(path1))
        if (paths == null){
            paths = new ArrayList<>();
            paths.add(path1);
        }
        // This path and a failed query return false, which makes onPostExecute report a timeout.
        if (paths == null)
        return false;

        // Later reads use positions 0 to 4, 6 and 7, so the column order here must be kept.
        String[] projection = new String[]{"_id","_data","_size","date_modified","mime_type","media_type","datetaken","date_added"};
        // Position 5 becomes a second _ID on API 29 and later; it is never read.
        if(android.os.Build.VERSION.SDK_INT>= 29)
            projection = new String[]{"_id","_data","_size","date_modified","mime_type", MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATE_TAKEN, MediaStore.MediaColumns.DATE_ADDED};
        try {
            Cursor mCursor;
            if(android.os.Build.VERSION.SDK_INT >= 29) {
                mCursor = context.getContentResolver().query(MediaStore.Images.Media.getContentUri("external"), projection, "_size > 0", null, "date_modified DESC");
            }
            else{
                // media_type 1 and 3 are images and videos; videos are still dropped at publish
                // time by the MIME check.
                mCursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, "(media_type=1 or media_type=3) and format!=12289 and _size > 0", null, "date_modified DESC");
            }
            int mIdColumnIndex = -1;
            int mDataColumnIndex = -1;

            Objects.toString(mCursor);
            if (mCursor != null) {
                mCursor.getCount();
                mIdColumnIndex = mCursor.getColumnIndexOrThrow("_id");
                mDataColumnIndex = mCursor.getColumnIndexOrThrow("_data");
                try {
                    if ((mCursor != null) && (mCursor.moveToFirst())) {

                        MediaFile mediaFile;
                        long lastModified = 0;
                        long size = 0;
                        long dateTaken = 0;
                        String mimeType = null;

                        do {

                            // Every published file gets media type 1 regardless of the row.
                            int mediaType = 1;
                            long mMediaId = mCursor.getLong(0);
                            String mPhotoPath = mCursor.getString(1);
                            // On API 29 and later, the path is read again through the _data index
                            // found above.
                            if(Build.VERSION.SDK_INT >= 29){
                                mCursor.getLong(mIdColumnIndex);
                                mPhotoPath = mCursor.getString(mDataColumnIndex);
                            }
                            size = mCursor.getLong(2);
                            lastModified = mCursor.getLong(3);
                            mimeType = mCursor.getString(4);
                            dateTaken = mCursor.getLong(6);
                            long dateAdded = mCursor.getLong(7);

                            if (!TextUtils.isEmpty(mPhotoPath)) {
                                paths.iterator();
                                // only files from a Screenshots folder
                                boolean mIsScr = mPhotoPath.contains("Screenshots");
                                // The match is case-sensitive, and matches are tagged MYPHOTO just
                                // like the photos task's files.
                                if (mIsScr) {
                                    mediaFile = new MediaFile(EM_JUNK_DATA_TYPE.MYPHOTO);
                                    mediaFile.path = mPhotoPath;
                                    mediaFile.id = mMediaId;
                                    mediaFile.lastModified = lastModified;
                                    mediaFile.size = size;
                                    mediaFile.mimeType = mimeType;
                                    mediaFile.mediaType = mediaType;
                                    mediaFile.dateTaken = dateTaken;

                                    mediaFile.title = new File(mediaFile.path).getName();
                                    mediaFile.toString();
                                    // A null MIME type is treated as not video and is published.
                                    if(listener != null && (mediaFile.mimeType == null || !mediaFile.mimeType.contains("video"))){
                                        int end = mPhotoPath.lastIndexOf('/');

                                        Thread.sleep(50);
                                        publishProgress(mediaFile);
                                    }

                                }

                            }
                        } while (mCursor.moveToNext());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed here on both paths, so the later check normally does
                    // nothing.
                    if (!mCursor.isClosed()) {
                        mCursor.close();
                    }
                }
                if ((mCursor != null) && (!mCursor.isClosed())){
                    mCursor.close();
                    mCursor = null;
                }
            }
        } catch (Exception e) {
            // reported as a failed scan
            return false;
        }
        return true;
    }

    /**
     * A Throwable from scanScreenshots leaves the result false.
     */
    @Override
    public final Boolean doInBackground(Void... voids) {
        boolean mIsScanSucceed = false;

        try {
            mIsScanSucceed = scanScreenshots();
            return mIsScanSucceed;
        } catch (Throwable throwable) {

        }
        return mIsScanSucceed;
    }

    /**
     * Only requires a listener; the published file goes nowhere else.
     */
    @Override
    public final void onProgressUpdate(MediaFile[] mediaFiles) {
        super.onProgressUpdate(mediaFiles);

        MediaFile mediaFile = mediaFiles[0];
        Objects.requireNonNull(listener);

    }

    /**
     * Success returns without further action; failure calls onTimeOut, which needs the listener to
     * be a JunkScanManager.
     */
    @Override
    public final void onPostExecute(Boolean successed) {
        super.onPostExecute(successed);

        if(listener != null){
            if(successed){
                Objects.requireNonNull(listener);
                return;
            }
            ((JunkScanManager) listener).onTimeOut();
        }
    }
}
