/*
 * Robolectric tests for the video compress screens, using small H.264 MP4 files built with jcodec
 * in shadow external storage. setUp resets the VideoScanManager singleton and points its rootPaths
 * at this test's storage, and fakes a 2-second length for every media file.
 * CompressVideoDetailsActivity writes its output into a guard folder under the app files path,
 * which output() reads back. The result intent's isDeleteFile extra tells VideoCompressActivity
 * whether to drop the source from its list, and the compressed tab lists and plays those outputs.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.videocompress.data.VideoBean;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui.binding.CompressVideoDetailsBinding;
import app.util.FileUtils;
import app.ui.binding.VideoPlayBinding;
import app.ui.binding.VideoCompressBinding;
import fensaren.FensaRenMultiAdapter;

/** Video compress: list, compress keeping or deleting the source, compressed tab, delete, failure. */
@RunWith(RobolectricTestRunner.class)
public class VideoCompressJobsTest {
    /**
     * Application context, set fresh in setUp for each test.
     */
    private Application app;
    /**
     * Movies/clip.mp4, rebuilt as a 64x48, 10-frame video before each test.
     */
    private File source;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // Compress and scan read and write shared storage, so both storage permissions are granted
        // up front.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the platform decoder reports 2 s for every file it is given
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        source = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        makeVideo(source, 64, 48, 10);
        // The singleton keeps its started flag, found videos and listeners from earlier tests;
        // clearing them forces a new scan.
        VideoScanManager scanner = VideoScanManager.SingletonHolder.INSTANCE;
        scanner.started = false;
        scanner.videos.clear();
        scanner.listeners.clear();
        // the singleton outlives a test; point it at this test's storage
        java.lang.reflect.Field roots = VideoScanManager.class.getField("rootPaths");
        roots.setAccessible(true);
        // A single root at the shadow external storage directory, so the scan sees only files
        // these tests write.
        roots.set(scanner, new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()});
    }

    /** A short H.264 MP4 with a moving gradient. */
    static void makeVideo(File file, int width, int height, int frames) throws Exception {
        // The encoder's channel cannot create missing directories.
        file.getParentFile().mkdirs();
        SequenceEncoder encoder = SequenceEncoder.createWithFps(NIOUtils.writableChannel(file),
                new org.jcodec.common.model.Rational(25, 1));
        for (int n = 0; n < frames; n++) {
            Picture pic = Picture.create(width, height, ColorSpace.RGB);
            byte[] rgb = pic.getPlaneData(0);
            for (int i = 0; i < rgb.length; i++) {
                rgb[i] = (byte) ((i * 7 + n * 13) % 256 - 128);
            }
            encoder.encodeNativeFrame(pic);
        }
        // finish() completes the MP4 structure; without it the file cannot be read back as a
        // video.
        encoder.finish();
    }

    /**
     * Advances the main looper clock by 20 ms each round, then sleeps, until done or 30 s pass;
     * the extra idle afterwards runs work posted by the last state change. It does not assert.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Compression outputs are written into this guard folder.
     */
    private static File guard(Activity activity) {
        return new File(FileUtils.getAppFilesPath(activity), "guard");
    }

    /**
     * Returns the first file in guard, or null when the folder is missing (listFiles gives null)
     * or empty.
     */
    private static File output(Activity activity) {
        File[] files = guard(activity).listFiles();
        return files == null || files.length == 0 ? null : files[0];
    }

    /**
     * Builds the VideoBean by hand and passes it as the data extra, so the details screen opens
     * without a scan.
     */
    private CompressVideoDetailsActivity details(File file) {
        VideoBean bean = VideoBean.newInstance();
        bean.file = file;
        bean.displayName = file.getPath();
        bean.sizeBytes = file.length();
        bean.lengthSeconds = 2000;
        Intent intent = new Intent(app, CompressVideoDetailsActivity.class).putExtra("data", bean);
        return Robolectric.buildActivity(CompressVideoDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsThePhonesVideos() throws Exception {
        // A second video in Download; the single-item assertion shows it is not listed.
        File skipped = new File(Environment.getExternalStorageDirectory(), "Download/other.mp4");
        makeVideo(skipped, 32, 32, 2);
        VideoCompressActivity activity = Robolectric.buildActivity(VideoCompressActivity.class).setup().get();
        // Fragment index 0 is the to-compress list and index 1 the compressed tab.
        CompressFragment list = (CompressFragment) activity.fragments.get(0);
        // The adapter is null until the fragment creates it, so it is checked before its data.
        waitFor(() -> list.adapter != null && list.adapter.getData().size() > 0);
        assertEquals(1, list.adapter.getData().size());
        assertEquals(source, ((VideoBean) list.adapter.getData().get(0)).file);
    }

    @Test
    public void compressDeletingTheSourceRemovesItAndItsListEntry() throws Exception {
        ActivityController<VideoCompressActivity> host = Robolectric.buildActivity(VideoCompressActivity.class).setup();
        CompressFragment list = (CompressFragment) host.get().fragments.get(0);
        waitFor(() -> list.adapter.getData().size() == 1);
        // Marks which entry the host should drop when the delete result comes back.
        list.selectedVideo = (VideoBean) list.adapter.getData().get(0);
        CompressVideoDetailsActivity activity = details(source);
        ((CompressVideoDetailsBinding) activity.binding).compressDelete.performClick();
        // Waits for both the finish and the deletion.
        waitFor(() -> activity.isFinishing() && !source.exists());
        assertFalse(source.exists());
        assertNotNull(output(activity));
        Intent result = shadowOf(activity).getResultIntent();
        // isDeleteFile is true after compress-and-delete.
        assertTrue(result.getBooleanExtra("isDeleteFile", false));
        // The two activities were built separately, so the result is handed to the host by hand;
        // the list then drops the selected entry.
        host.get().onActivityResult(1, 1, result);
        assertEquals(0, list.adapter.getData().size());
    }

    @Test
    public void compressedTabListsPlaysAndDeletesTheOutput() throws Exception {
        CompressVideoDetailsActivity compress = details(source);
        ((CompressVideoDetailsBinding) compress.binding).compressReserve.performClick();
        // Compress keeping the source, then reuse its output for the compressed tab.
        waitFor(compress::isFinishing);
        File out = output(compress);
        VideoCompressActivity activity = Robolectric.buildActivity(VideoCompressActivity.class).setup().get();
        ((VideoCompressBinding) activity.binding).alreadyCompress.performClick();
        // Clicking the compressed button shows fragment 1, which lists the files in guard.
        AlreadyCompressFragment done = (AlreadyCompressFragment) activity.fragments.get(1);
        waitFor(() -> done.adapter != null && done.adapter.getData().size() == 1);
        assertEquals(out, ((VideoBean) done.adapter.getData().get(0)).file);

        VideoBean bean = (VideoBean) done.adapter.getData().get(0);
        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("data", bean);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        ((VideoPlayBinding) player.binding).videoView.performClick();
        // Clicking the video view prepares playback; the shadow media player uses the 2-second
        // info from setUp.
        assertTrue(player.isPrepared);
        ((VideoPlayBinding) player.binding).delete.performClick();
        // Delete in the player removes the output file and closes the player.
        assertFalse(out.exists());
        assertTrue(player.isFinishing());
    }

    @Test
    public void compressKeepingTheSourceWritesAHalfSizeCopy() throws Exception {
        // Rewrites the source at 128x96 so the halving can be checked.
        makeVideo(source, 128, 96, 10);
        CompressVideoDetailsActivity activity = details(source);
        ((CompressVideoDetailsBinding) activity.binding).compressReserve.performClick();
        waitFor(activity::isFinishing);
        File out = output(activity);
        assertNotNull(out);
        // The output name is out_compress_, eight digits, an underscore, six digits, then .mp4.
        assertTrue(out.getName().matches("out_compress_\\d{8}_\\d{6}\\.mp4"));
        assertTrue(out.length() > 0 && out.length() < source.length());
        Picture frame = FrameGrab.createFrameGrab(NIOUtils.readableChannel(out)).getNativeFrame();
        // 128x96 halved on each side gives 64x48.
        assertEquals(64, frame.getCroppedWidth());
        assertEquals(48, frame.getCroppedHeight());
        assertTrue(source.exists());
        // The default true means this passes only when the extra is present and false.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("isDeleteFile", true));
    }

    @Test
    public void unreadableSourceShowsTheFailurePath() throws Exception {
        // 2048 zero bytes, not a valid MP4, so compression fails.
        File broken = new File(Environment.getExternalStorageDirectory(), "Movies/broken.mp4");
        try (FileOutputStream o = new FileOutputStream(broken)) {
            o.write(new byte[2048]);
        }
        CompressVideoDetailsActivity activity = details(broken);
        ((CompressVideoDetailsBinding) activity.binding).compressReserve.performClick();
        // Waits for the progress dialog to exist and then be dismissed, which is how the failure
        // path ends.
        waitFor(() -> activity.dialog != null && !activity.dialog.isShowing());
        assertFalse(activity.dialog.isShowing());
        // On failure the screen stays open, no output is written and the source is kept.
        assertFalse(activity.isFinishing());
        assertEquals(null, output(activity));
        assertTrue(broken.exists());
    }
}
