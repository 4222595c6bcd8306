/*
 * Writes an avc1 sample entry with one child box to a byte stream and parses the bytes with the
 * isoparser library. It checks that the byte count matches getSize and that the type, dimensions,
 * resolution, compressor name, data reference index and child box all read back.
 */
package mp4.sample;

import static org.junit.Assert.assertEquals;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.MemoryDataSourceImpl;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.channels.Channels;

import mp4.box.Box;

public class Mp4SampleEntryWriteTest {

    @Test
    public void writtenAvc1EntryReadsBackWithIsoparser() throws Exception {
        AvcSampleEntry entry = new AvcSampleEntry();
        entry.width = 320;
        entry.height = 240;
        entry.compressorName = "x264";
        entry.addChild(new Box("free"));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entry.getBox(Channels.newChannel(out));
        byte[] bytes = out.toByteArray();
        // The expected length is the 86-byte entry plus 8 bytes for the free child, which carries
        // only its size-and-type header.
        assertEquals(86 + 8, bytes.length);
        assertEquals(bytes.length, entry.getSize());

        IsoFile file = new IsoFile(new MemoryDataSourceImpl(bytes));
        VisualSampleEntry read = (VisualSampleEntry) file.getBoxes().get(0);
        assertEquals("avc1", read.getType());
        assertEquals(320, read.getWidth());
        assertEquals(240, read.getHeight());
        // The test never sets the resolution or the data reference index, so 72.0 and 1 check the
        // entry's own defaults.
        assertEquals(72.0, read.getHorizresolution(), 0);
        assertEquals("x264", read.getCompressorname());
        assertEquals(1, read.getDataReferenceIndex());
        assertEquals("free", read.getBoxes().get(0).getType());
    }
}
