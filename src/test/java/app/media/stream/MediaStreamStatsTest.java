/*
 * Wraps FileDataSource in StatsDataSource and reads a 1000-byte temporary file through it. It
 * checks that open reports the length, that the loop reads every byte, and that the wrapper
 * records 1000 bytes read and the opened Uri.
 */
package app.media.stream;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MediaStreamStatsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void countsTheBytesReadThroughTheWrappedSource() throws Exception {
        File file = tmp.newFile("clip.bin");
        Files.write(file.toPath(), new byte[1000]);
        Uri uri = Uri.fromFile(file);

        StatsDataSource source = new StatsDataSource(new FileDataSource());
        assertEquals(1000, source.open(new DataSpec(uri)));
        byte[] buffer = new byte[300];
        int total = 0;
        // With a 300-byte buffer, the loop takes at least four reads before read returns -1 at the
        // end of input.
        for (int n; (n = source.read(buffer, 0, buffer.length)) != -1; ) {
            total += n;
        }
        source.close();
        assertEquals(1000, total);
        assertEquals(1000, source.bytesRead);
        assertEquals(uri, source.lastOpenedUri);
    }
}
