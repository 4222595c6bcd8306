package com.dralarix.zhihai.chaoji.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.db.AppDaoManager;
import app.ui.binding.PreviewBinding;
import app.wechat.deep.FileItem;
import wechatdeep.WeChatDeepDao;

@RunWith(RobolectricTestRunner.class)
public class PreviewAllPagerTest {

    @Test
    public void swipeCheckAndLoadMore() throws Exception {
        // 12 WeChat images of one format; the list page had shown the first 10 (page 1)
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.tencent.mm/MicroMsg/abc/image2");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        WeChatDeepDao dao = AppDaoManager.getInstance()
                .getDatabase(ApplicationProvider.getApplicationContext()).fileDao();
        dao.clear(); // the database outlives a test: other tests' JPG rows would join this folder
        for (int i = 0; i < 12; i++) {
            File f = new File(dir, "img" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{1, 2, 3});
            }
            dao.insert(new FileItem(0, i, "JPG", f.getPath(), 3, false, false));
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PreviewAllActivity.class)
                .putExtra("folderName", "JPG").putExtra("fileType", 0).putExtra("position", 1)
                .putExtra("page", 1).putExtra("adapterDataCount", 10);
        PreviewAllActivity activity = Robolectric.buildActivity(PreviewAllActivity.class, intent).setup().get();
        PreviewBinding b = (PreviewBinding) activity.binding;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("img1.jpg", b.fileName.getText().toString());
        assertEquals("2", b.currentIndex.getText().toString());
        assertEquals("12", b.countIndex.getText().toString());

        // swipe to the next image: name and index follow after the 300 ms delay
        b.pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertEquals("img2.jpg", b.fileName.getText().toString());
        assertEquals("3", b.currentIndex.getText().toString());

        // check the current one: written to the wechat_deep row
        b.checkbox.performClick();
        List<FileItem> rows = dao.queryFiles(0, "JPG", 12);
        assertTrue(rows.get(2).checked);

        // load more (the adapter's own trigger) continues after the first 10 rows, then ends without repeating
        activity.adapter.getLoadMoreModule().loadMoreToLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, activity.adapter.getData().size());
        assertEquals("img11.jpg", activity.adapter.getData().get(11).name);
        activity.adapter.getLoadMoreModule().loadMoreToLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, activity.adapter.getData().size());

        // a swipe past the last image onto the load-more footer comes back to the last image
        b.pager.setCurrentItem(12, false);
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertEquals(11, b.pager.getCurrentItem());
        assertEquals("img11.jpg", b.fileName.getText().toString());

        // back tells the deep-clean page how many rows to reload
        List<Intent> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                sent.add(i);
            }
        }, new IntentFilter("time_to_update_file"));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, sent.get(0).getIntExtra("countItem", -1));
        assertTrue(activity.isFinishing());
    }
}
