/*
 * Writes an "avc1" (or other named) sample entry: the box header, then a fixed 78-byte block of
 * dataReferenceIndex, dimensions, resolutions, frame count, compressor name and depth, then any
 * child boxes.
 */
package mp4.sample;

import com.cloud.cleanjunksdk.cache.PathUtil;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

import kotlin.reflect.h_2;

public final class AvcSampleEntry extends SampleEntry {
    public int width;
    public int height;
    public double horizResolution = 72;
    public double vertResolution = 72;
    public int frameCount = 1;
    public String compressorName = "";
    public int depth = 24;
    public long[] predefined = new long[3];

    public AvcSampleEntry() {
        super("avc1");
    }

    public AvcSampleEntry(String type) {
        super(type);
    }

    @Override
    public final long getSize() {
        // size of the fixed sample entry fields
        long contentSize = 78;
        // The header is added as in Box: with no children the total is 78 + 8 = 86.
        contentSize = contentSize + getChildrenSize();
        return contentSize + ((long) (8 + contentSize >= 4294967296L ? 16 : 8));
    }

    @Override
    public final void getBox(WritableByteChannel wbc) throws IOException {
        wbc.write(getHeader());
        ByteBuffer byteBuffer = ByteBuffer.allocate(78);
        ((Buffer) byteBuffer).position(6);
        h_2.Z(byteBuffer, this.dataReferenceIndex);
        h_2.Z(byteBuffer, 0);
        h_2.Z(byteBuffer, 0);
        byteBuffer.putInt((int) this.predefined[0]);
        byteBuffer.putInt((int) this.predefined[1]);
        byteBuffer.putInt((int) this.predefined[2]);
        h_2.Z(byteBuffer, this.width);
        h_2.Z(byteBuffer, this.height);
        h_2.O(byteBuffer, this.horizResolution);
        h_2.O(byteBuffer, this.vertResolution);
        byteBuffer.putInt((int) 0);
        h_2.Z(byteBuffer, this.frameCount);
        byteBuffer.put((byte) (PathUtil.utf8Length(this.compressorName) & 255));
        // The name is a length byte, then its UTF-8 bytes, padded with zeros to 31 bytes; an empty
        // name gives 1 + 31 = 32 bytes.
        byteBuffer.put(PathUtil.utf8Bytes(this.compressorName));
        int i = PathUtil.utf8Length(this.compressorName);
        while (i < 31) {
            i++;
            byteBuffer.put((byte) 0);
        }
        h_2.Z(byteBuffer, this.depth);
        h_2.Z(byteBuffer, 65535);
        // Rewinding writes the whole 78 bytes regardless of the buffer position, matching getSize.
        wbc.write((ByteBuffer) ((Buffer) byteBuffer).rewind());
        writeChildren(wbc);
    }
}
