package clean.cache;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import storage.DocumentEntry;

/**
 * Requests document-tree access to the {@code Android/data} folder.
 */
public final class AndroidDataAccess {
    public HashMap<String, DocumentEntry> callbacks;

    public ArrayList entries;

    public Activity activity;

    public AndroidDataAccess() {
        this.entries = new ArrayList();
        this.callbacks = new HashMap<String, DocumentEntry>();
    }

    /**
     * Opens the system document picker pre-navigated to the Android/data folder so the
     * user can grant access. Returns false if the folder is missing or the picker cannot be started.
     */
    public final boolean requestAccess(Activity activity) {
        this.activity = activity;
        String dataPath = Environment.getExternalStorageDirectory() + "/Android/data";
        // If the folder is missing there is nothing to grant, so no picker is shown and false is
        // returned.
        if (new File(dataPath).exists()) {
            StorageManager storageManager = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
            Intent intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();

            // point the picker's initial location at Android/data
            Uri uri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI");
            // The picker's initial URI is a tree root. Swapping "/root/" for "/document/" and
            // appending the encoded "Android/data" suffix points it at that folder on the primary
            // volume.
            uri = Uri.parse(uri.toString().replace("/root/", "/document/") + "%3AAndroid%2Fdata");
            intent.putExtra("android.provider.extra.INITIAL_URI", uri);
            try {
                // Request code 250 identifies this picker's result when it comes back to the
                // activity's onActivityResult.
                this.activity.startActivityForResult(intent, 250);
                return true;
            } catch (ActivityNotFoundException e) {
                e.getLocalizedMessage();
                return false;
            }
        }
        return false;
    }
}
