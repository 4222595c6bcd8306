/*
 * Lists document files from the device's external media collection in the background.
 * doInBackground reads every row's path, MIME type and size. It keeps rows whose file exists and
 * whose MIME type is one the platform maps from pdf, csv, doc, docx, xls or xlsx, and publishes
 * each as a MediaFile when a listener is set. The progress and completion handlers only require
 * the listener to be non-null and pass nothing on.
 */
package com.alterel.scan.task;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.cm.plugincluster.junkengine.junk.bean.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.clean.JunkScanListener;

public final class DocumentScanTask extends AsyncTask<Void, MediaFile, Boolean> {
    public JunkScanListener listener;
    public Context context;

    public DocumentScanTask(Context context, JunkScanListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public final void onProgressUpdate(MediaFile[] mediaFiles) {
        if(listener!= null){
            MediaFile mediaFile = mediaFiles[0];
            Objects.requireNonNull(listener);
        }
    }

    @Override
    public final void onPostExecute(Boolean successed) {
        super.onPostExecute(successed);

        if(listener != null){
            Objects.requireNonNull(listener);
        }
    }

    @Override
    public final Boolean doInBackground(Void... voids) {
        Cursor cursor;
        try {
            ArrayList<String> extensions = new ArrayList<>();
            extensions.add("pdf");
            extensions.add("csv");
            extensions.add("doc");
            extensions.add("docx");
            extensions.add("xls");
            extensions.add("xlsx");
            ArrayList<String> mMimeTypeList = new ArrayList<>();
            for (String extension : extensions)
                mMimeTypeList.add(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));

            // No selection is given, so every row is read and filtered here; a null cursor simply
            // ends the loop.
            cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_data", "mime_type", "_size", "title"}, null, null, null);
            try {
                while ((cursor != null) && (cursor.moveToNext())) {
                    String filePath = cursor.getString(cursor.getColumnIndex("_data"));
                    File file = new File(filePath);
                    // Rows whose file is no longer on disk are skipped.
                    if (file.exists()) {
                        long size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                        // The title is the text after the last separator, so
                        // "/sdcard/Docs/report.pdf" gives "report.pdf". A path with no separator
                        // is used whole, since lastIndexOf gives -1 and the substring starts at 0.
                        String title = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
                        if (mMimeTypeList.contains(mimeType)) {
                            MediaFile mediaFile = new MediaFile();
                            mediaFile.path = filePath;
                            mediaFile.size = size;
                            mediaFile.mimeType = mimeType;
                            if(title == null) title = "";
                            mediaFile.title = title;

                            // pause briefly between emitted files
                            if(listener != null){
                                Thread.sleep(50);
                                publishProgress(mediaFile);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An error while reading rows makes the scan report false after the finally block
                // closes the cursor.
                return false;
            } finally {
                if ((cursor != null) && (!cursor.isClosed())) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // ignored
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Errors caught by the outer handlers, such as a failed query, still end in true.
        return true;
    }


}
