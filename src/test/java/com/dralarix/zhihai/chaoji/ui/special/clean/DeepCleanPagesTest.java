package com.dralarix.zhihai.chaoji.ui.special.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.clean.preview.DeepCleanPreviewFragment;
import app.db.AppDaoManager;
import app.wechat.deep.FileItem;
import com.dralarix.zhihai.chaoji.ui.special.deep.TitleNode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeepCleanPagesTest {

    @Test
    public void jpgTabShowsFirstTenRows() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.tencent.mm/MicroMsg/abc/image2");
        dir.mkdirs();
        for (int i = 0; i < 12; i++) {
            File f = new File(dir, "img" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[100 + i]);
            }
            AppDaoManager.getInstance().getDatabase(ApplicationProvider.getApplicationContext()).fileDao()
                    .insert(new FileItem(0, f.lastModified(), "JPG", f.getPath(), f.length(), false, false));
        }
        TitleNode node = new TitleNode();
        node.category = 0;
        node.keywords = new ArrayList<>(Collections.singletonList("JPG"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DeepCleanActivity.class);
        intent.putExtra("targetFile", node);
        ActivityController<DeepCleanActivity> controller = Robolectric.buildActivity(DeepCleanActivity.class, intent).setup();
        DeepCleanActivity activity = controller.get();
        DeepCleanPreviewFragment fragment = null;
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            fragment = (DeepCleanPreviewFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
            if (fragment != null && fragment.previewAdapter != null && fragment.previewAdapter.getData().size() > 0) break;
            Thread.sleep(50);
        }
        assertTrue(fragment != null);
        assertEquals(10, fragment.previewAdapter.getData().size());

        // Select-all checks the shown page's rows in the DB.
        ((app.ui.binding.DeepCleanListBinding) fragment.binding).selectAllCheckBox.performClick();
        int checked = 0;
        for (FileItem item : AppDaoManager.getInstance().getDatabase(activity).fileDao().getFilesByType(0)) {
            if (item.checked) checked++;
        }
        assertEquals(10, checked);
    }
}
