/*
 * Base for boxes that are only written, never parsed. A box's size is derived from its children
 * plus a header, and getBox writes the header followed by each child in order. Parent and offset
 * are fixed at null and 0, and parse always throws.
 */
package mp4.box;

import com.coremedia.iso.BoxParser;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.DataSource;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class Box extends BoxContainer implements com.coremedia.iso.boxes.Box {
    public String type;

    public Box(String type) {
        this.type = type;
    }

    @Override
    public long getSize() {
        long size = getChildrenSize();
        // The header is 8 bytes, or 16 when a 32-bit size field can't hold the total: 100 bytes of
        // children give 108.
        return size + (8 + size >= 4294967296L ? 16 : 8);
    }

    @Override
    public final void setParent(Container parent) {
    }

    @Override
    public final Container getParent() {
        return null;
    }

    @Override
    public final long getOffset() {
        return 0;
    }

    @Override
    public final String getType() {
        return type;
    }

    // Write side only: reading goes through isoparser's own boxes.
    @Override
    public void parse(DataSource dataSource, ByteBuffer header, long contentSize, BoxParser boxParser) {
        throw new UnsupportedOperationException("write-only box");
    }

    public final ByteBuffer getHeader() {
        // Only the first four bytes of the type's encoding are written, so the type must encode to
        // at least four bytes.
        ByteBuffer header = getSize() >= 4294967296L ? ByteBuffer.wrap(new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 1, this.type.getBytes()[0], this.type.getBytes()[1], this.type.getBytes()[2], this.type.getBytes()[3], (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0}) : ByteBuffer.wrap(new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, this.type.getBytes()[0], this.type.getBytes()[1], this.type.getBytes()[2], this.type.getBytes()[3]});
        // The large form puts 1 in the 32-bit size field and the real size as 64 bits at offset 8;
        // otherwise the size fills the first four bytes.
        if (getSize() >= 4294967296L) {
            ((Buffer) header).position(8);
            header.putLong(getSize());
        } else {
            header.putInt((int) getSize());
        }
        ((Buffer) header).rewind();
        return header;
    }

    @Override
    public void getBox(WritableByteChannel wbc) throws IOException {
        wbc.write(getHeader());
        writeChildren(wbc);
    }

}
