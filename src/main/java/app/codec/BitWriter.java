/*
 * Packs values into a ByteBuffer bit by bit, most significant bit first, starting at the buffer's
 * position at construction. bitOffset counts the bits written since then, and the buffer's
 * position is kept just past the last byte touched.
 */
package app.codec;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class BitWriter {
    public ByteBuffer buffer;
    public int startPosition;
    public int bitOffset = 0;

    public BitWriter(ByteBuffer buffer) {
        this.buffer = buffer;
        this.startPosition = buffer.position();
    }

    public final void writeBits(int value, int bitCount) {
        int offset = this.bitOffset;
        // Bits still free in the current byte; at offset 11 this is 8 - 3 = 5.
        int freeBits = 8 - (offset % 8);
        if (bitCount <= freeBits) {
            int current = this.buffer.get(this.startPosition + (offset / 8));
            int unsigned = current < 0 ? current + 256 : current;
            // The addition acts as an OR only while the free bits are still zero and value fits in
            // bitCount bits. Example: at offset 3, writing 5 in 3 bits shifts 101 left by 2 to
            // give 10100.
            int merged = (value << (freeBits - bitCount)) + unsigned;
            ByteBuffer byteBuffer = this.buffer;
            int index = this.startPosition + (this.bitOffset / 8);
            // Maps the 0 to 255 result back into the signed byte range.
            if (merged > 127) {
                merged -= 256;
            }
            byteBuffer.put(index, (byte) merged);
            this.bitOffset += bitCount;
        } else {
            // Fill the current byte first, then write the remaining low bits
            int remaining = bitCount - freeBits;
            // Example: at offset 6, writing 1011 in 4 bits puts 10 into the last 2 bits, then 11
            // at the top of the next byte.
            writeBits(value >> remaining, freeBits);
            writeBits(value & ((1 << remaining) - 1), remaining);
        }
        // The absolute put leaves the position alone, so it is set here, rounding a partly filled
        // byte up.
        ByteBuffer target = this.buffer;
        ((Buffer) target).position(this.startPosition + (this.bitOffset / 8) + (this.bitOffset % 8 > 0 ? 1 : 0));
    }
}
