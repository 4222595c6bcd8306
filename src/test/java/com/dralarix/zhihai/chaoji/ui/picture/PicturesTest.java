package com.dralarix.zhihai.chaoji.ui.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.test.core.app.ApplicationProvider;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity;
import com.dralarix.zhihai.chaoji.ui.picture.node.RootFooterNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.db.AppDaoManager;
import app.scan.ScanManager;
import app.util.FileUtils;
import app.ui.binding.ActivityPictureBinding;
import app.ui.binding.ActivityRecyclePictureBinding;
import telrovo.PictureBinDao;

@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
    private Application app;
    /**
     * Emulated external storage root; every test file, and every restore target, is resolved under
     * it.
     */
    private File root;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Storage permissions are granted up front, so no test here stops at the permission
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root = Environment.getExternalStorageDirectory();
        // the database object outlives a test: start each with an empty bin
        for (PictureBinDaoEntity e : dao().getAll()) {
            dao().delete(e);
        }
    }

    /**
     * Encodes a blank 8 by 8 bitmap as JPEG at quality 90, giving a small valid image. The same
     * bytes serve as the png file and as the stored image of the bin rows.
     */
    private static byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Creates the parent folders first, then writes the file at that path under root, replacing
     * any earlier content.
     */
    private File write(String path, byte[] bytes) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    /**
     * Polls for up to 30 seconds, idling the main looper and sleeping 20 ms between checks, so
     * background threads can post their results. On timeout it returns quietly and leaves the
     * caller's asserts to fail. The final idle delivers anything posted just as the condition
     * became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PictureBinDao dao() {
        return AppDaoManager.getInstance().getDatabase(app).pictureBinDao();
    }

    /** The startup preload (as Home runs it) over pictures, a screenshot and a video the test writes. */
    private PreloadPictureFileManager preload() throws Exception {
        write("DCIM/Camera/a.jpg", jpeg());
        write("DCIM/Camera/b.png", jpeg());
        write("Pictures/Screenshots/Screenshot_1.png", jpeg());
        write("Movies/clip.mp4", new byte[2048]);
        // The manager is a process-wide singleton, so its page map and lists are cleared before
        // scanning; otherwise files counted by an earlier test would be counted again.
        PreloadPictureFileManager manager = PreloadPictureFileManager.InstanceHolder.instance;
        manager.pageMap.clear();
        manager.dcimPictures.clear();
        manager.screenshots.clear();
        manager.videos.clear();
        manager.largePictures.clear();
        // Image and video extensions are listed together, so one scan fills the picture,
        // screenshot and video lists.
        String[] suffixes = {"jpg", "jpeg", "png", "gif", "mp4", "avi", "mkv", "rmvb", "wmv", "3gp"};
        ScanManager.SingletonHolder.INSTANCE.startScan(new String[]{root.getAbsolutePath()}, suffixes, true,
                new PreloadScanListener(manager));
        // If the page map never reaches 4 entries within the 30 s limit, the test goes on anyway
        // and the count asserts fail.
        waitFor(() -> manager.pageMap.size() == 4);
        return manager;
    }

    @Test
    public void albumsWithCounts() throws Exception {
        preload();
        PictureActivity activity = Robolectric.buildActivity(PictureActivity.class).setup().get();
        ActivityPictureBinding b = (ActivityPictureBinding) activity.binding;
        // Three pictures (a.jpg, b.png, Screenshot_1.png) and one video (clip.mp4) come from
        // preload.
        assertEquals("3", b.tvPictureNum.getText().toString());
        assertEquals("1", b.tvVideoNum.getText().toString());
        // 我的相册, 我的视频, 手机截图 have files; the empty large album is skipped, not the end of the rows
        int footers = 0;
        // Each album with files adds one RootFooterNode, so counting footers counts the albums
        // shown: three here.
        for (Object node : activity.adapter.getData()) {
            if (node instanceof RootFooterNode) {
                footers++;
            }
        }
        assertEquals(3, footers);
    }

    @Test
    public void aFileOf10MbOrMoreCountsOnce() throws Exception {
        // setLength makes an 11 MiB file without writing data. With it, the video count rises to 2
        // and the picture count stays 3.
        File big = new File(root, "Movies/big.mp4");
        big.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(big, "rw")) {
            out.setLength(11L * 1024 * 1024);
        }
        preload();
        PictureActivity activity = Robolectric.buildActivity(PictureActivity.class).setup().get();
        ActivityPictureBinding b = (ActivityPictureBinding) activity.binding;
        assertEquals("3", b.tvPictureNum.getText().toString());
        assertEquals("2", b.tvVideoNum.getText().toString());
        // The total is the big file's 11 MiB plus the three images and the 2048-byte clip.
        // formatFileSize returns number and unit as two strings, which are joined into the
        // expected label.
        long total = big.length();
        for (String path : new String[]{"DCIM/Camera/a.jpg", "DCIM/Camera/b.png", "Pictures/Screenshots/Screenshot_1.png", "Movies/clip.mp4"}) {
            total += new File(root, path).length();
        }
        String[] size = FileUtils.formatFileSize(total);
        assertEquals("共占用" + size[0] + size[1] + "存储空间", b.tvShowTotalSize.getText().toString());
    }

    /** The album's footer button, as the overview's rows offer it. */
    private static PictureDetailActivity openAlbum(PictureActivity overview, String name) {
        // Keeps the index of the last footer whose text equals name; stays -1 if none match.
        int footer = -1;
        List<?> rows = overview.adapter.getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof RootFooterNode && name.equals(((RootFooterNode) rows.get(i)).footerText)) {
                footer = i;
            }
        }
        // The anonymous View reports the footer button's id, so the listener acts as if that
        // button in the footer row were tapped. The intent it starts then builds the detail
        // activity.
        overview.adapter.getOnItemChildClickListener().onItemChildClick(overview.adapter, new View(overview) {
            @Override
            public int getId() {
                return R.id.bt_to_medium;
            }
        }, footer);
        Intent intent = shadowOf(overview).getNextStartedActivity();
        return Robolectric.buildActivity(PictureDetailActivity.class, intent).setup().get();
    }

    @Test
    public void deleteInAlbumMovesPictureToBinAndOffStorage() throws Exception {
        PreloadPictureFileManager manager = preload();
        PictureActivity overview = Robolectric.buildActivity(PictureActivity.class).setup().get();
        PictureDetailActivity detail = openAlbum(overview, "我的相册");
        // Captures the file of the first shared node, the item at position 0, before it is
        // deleted.
        File first = ((com.dralarix.zhihai.chaoji.ui.picture.node.SecondPreviewNode) PictureDetailActivity.sharedNodes.get(0)).file;
        // A child click reported with the img_chose id selects row 0 for deletion.
        detail.adapter.getOnItemChildClickListener().onItemChildClick(detail.adapter, new View(detail) {
            @Override
            public int getId() {
                return R.id.img_chose;
            }
        }, 0);
        detail.findViewById(R.id.bt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Deletion finishes off the main thread, so wait until the file is gone and exactly one
        // bin row exists.
        waitFor(() -> !first.exists() && dao().getAll().size() == 1);
        assertFalse(first.exists());
        List<PictureBinDaoEntity> bin = dao().getAll();
        assertEquals(1, bin.size());
        assertEquals(first.getAbsolutePath(), bin.get(0).filePath);
        // The stored image bytes must be non-empty and at most 2 MiB.
        assertTrue(bin.get(0).bytes.length > 0 && bin.get(0).bytes.length <= 2 * 1024 * 1024);
        // DCIM held a.jpg and b.png; after the deletion, one remains in the manager's list.
        assertEquals(1, manager.dcimPictures.size());
    }

    /**
     * The bin loads its rows in the background, so this waits until the adapter shows the expected
     * count.
     */
    private PictureRecycleBinActivity openBin(int expected) throws InterruptedException {
        PictureRecycleBinActivity bin = Robolectric.buildActivity(PictureRecycleBinActivity.class).setup().get();
        waitFor(() -> bin.adapter.getItemCount() == expected);
        return bin;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the media store copy decodes the restored file
    public void restoreWritesPictureBackToItsFolder() throws Exception {
        // Nothing exists at this path beforehand; restore must write the file at the path stored
        // in the bin row.
        File target = new File(root, "DCIM/Restore/r.jpg");
        dao().insert(new PictureBinDaoEntity("r.jpg", target.getAbsolutePath(), jpeg(), 100, System.currentTimeMillis()));
        PictureRecycleBinActivity bin = openBin(1);
        ActivityRecyclePictureBinding b = (ActivityRecyclePictureBinding) bin.binding;
        // Select all, then restore; unlike delete, no confirm dialog is clicked.
        b.allChose.performClick();
        b.btReply.performClick();
        waitFor(() -> target.exists() && dao().getAll().isEmpty() && bin.adapter.getItemCount() == 0);
        assertTrue(target.exists());
        assertTrue(dao().getAll().isEmpty());
        assertEquals(0, bin.adapter.getItemCount());
    }

    @Test
    public void binDeleteRemovesSelectedRows() throws Exception {
        // The x and y paths are never written to disk; only the bin rows matter here.
        dao().insert(new PictureBinDaoEntity("x.jpg", new File(root, "x.jpg").getAbsolutePath(), jpeg(), 100, System.currentTimeMillis()));
        dao().insert(new PictureBinDaoEntity("y.jpg", new File(root, "y.jpg").getAbsolutePath(), jpeg(), 100, System.currentTimeMillis()));
        PictureRecycleBinActivity bin = openBin(2);
        ActivityRecyclePictureBinding b = (ActivityRecyclePictureBinding) bin.binding;
        b.allChose.performClick();
        b.btDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // the list refresh is posted after the rows are gone: wait for both
        waitFor(() -> dao().getAll().isEmpty() && bin.adapter.getItemCount() == 0);
        assertTrue(dao().getAll().isEmpty());
        assertEquals(0, bin.adapter.getItemCount());
    }

    @Test
    public void entriesOlderThanThreeDaysArePurgedOnOpen() throws Exception {
        long now = System.currentTimeMillis();
        // 4 days is 345,600,000 ms before now, past the three-day limit, as is the 5-day entry;
        // opening the bin should keep only the row timed now.
        dao().insert(new PictureBinDaoEntity("old.jpg", "/x/old.jpg", jpeg(), 100, now - 4L * 24 * 3600 * 1000));
        dao().insert(new PictureBinDaoEntity("old2.jpg", "/x/old2.jpg", jpeg(), 100, now - 5L * 24 * 3600 * 1000));
        dao().insert(new PictureBinDaoEntity("new.jpg", "/x/new.jpg", jpeg(), 100, now));
        PictureRecycleBinActivity bin = openBin(1);
        assertEquals(1, bin.adapter.getItemCount());
        List<PictureBinDaoEntity> left = dao().getAll();
        assertEquals(1, left.size());
        assertEquals("new.jpg", left.get(0).fileName);
    }

    /** The album's first item opens in its viewer (a photo or a video, by the node). */
    private static <T extends Activity> T openFirst(PictureDetailActivity album, Class<T> viewer) {
        // A plain View at position 0 opens the viewer. That start is made for a result, so it is
        // read with getNextStartedActivityForResult, and its class is checked before the viewer is
        // built.
        album.adapter.getOnItemClickListener().onItemClick(album.adapter, new View(album), 0);
        Intent intent = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(viewer.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(viewer, intent).setup().get();
    }

    /** The viewer's delete and its confirm; the viewer's result goes back to the album (request 1). */
    private static void deleteIn(Activity viewer, PictureDetailActivity album) throws InterruptedException {
        // Once confirmed, the viewer finishes. Its result code and intent are then passed by hand
        // to the album's onActivityResult with request code 1.
        viewer.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(viewer::isFinishing);
        album.onActivityResult(1, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
    }

    @Test
    public void viewersPlayAndDeleteFromAlbum() throws Exception {
        // Every media source reports a 2000 ms duration with no preparation delay, so the player
        // can start and seek at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        preload();
        PictureActivity overview = Robolectric.buildActivity(PictureActivity.class).setup().get();
        PictureDetailActivity photos = openAlbum(overview, "我的相册");
        MediumPhotoActivity photo = openFirst(photos, MediumPhotoActivity.class);
        File shown = photo.previewNode.file;
        deleteIn(photo, photos);
        assertFalse(shown.exists());
        // The album held two photos; after one is deleted in the viewer, one is left.
        assertEquals(1, photos.adapter.getItemCount());
        photos.onBackPressed();
        overview.onActivityResult(1, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        // Handing the album's result to the overview lowers its picture count from 3 to 2.
        assertEquals("2", ((ActivityPictureBinding) overview.binding).tvPictureNum.getText().toString());

        PictureDetailActivity videos = openAlbum(overview, "我的视频");
        MediumVideoActivity video = openFirst(videos, MediumVideoActivity.class);
        SeekBar bar = video.findViewById(R.id.video_seekBar);
        // A seek made before playback has ever started is ignored, so the player stays stopped.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true); // not played yet: dropped
        assertFalse(video.player.isPlaying());
        View screen = video.findViewById(R.id.video_view);
        // Tapping the video view toggles playback: the first tap starts it after an idle, and the
        // second pauses it.
        screen.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.player.isPlaying());
        screen.performClick();
        assertFalse(video.player.isPlaying());
        // After the first play, a seek to 1000 while paused resumes playback from that position.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 1000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.player.isPlaying());
        // playback runs on from the seek for any frame time the looper advanced (0 or 15 ms)
        int position = video.player.mediaPlayer.getCurrentPosition();
        // Position must be within 1000 to 1099 ms, allowing for the frame time the looper may have
        // advanced.
        assertTrue(position >= 1000 && position < 1100);
        File clip = video.previewNode.file;
        deleteIn(video, videos);
        assertFalse(clip.exists());
        // With its one clip deleted, the video album shows no items.
        assertEquals(0, videos.adapter.getItemCount());
    }
}
