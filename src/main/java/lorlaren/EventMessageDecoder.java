/*
 * Decodes an event-message payload in order: two null-terminated strings, two 64-bit longs, then
 * the remaining bytes as message data. The result is returned as Metadata holding a single
 * EventMessage entry.
 */
package lorlaren;

import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

import com.google.android.exoplayer2.util.ParsableByteArray;

import com.google.android.exoplayer2.metadata.MetadataInputBuffer;

public final class EventMessageDecoder extends SimpleMetadataDecoder {
    public EventMessageDecoder() {
    }

    @Override
    public final Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {

        // Reads the backing array from index 0 up to limit, ignoring the buffer's position, so the
        // buffer must be array-backed.
        byte[] data = buffer.array();
        int size = buffer.limit();

        ParsableByteArray reader = new ParsableByteArray(data, size);

        // requireNonNull throws NullPointerException when the bytes run out before either string.
        String schemeIdUri = Objects.requireNonNull(reader.readNullTerminatedString());
        String value = Objects.requireNonNull(reader.readNullTerminatedString());
        long durationMs = reader.readLong();
        long id = reader.readLong();
        // The event data is a copy of everything after the two strings and the 16 bytes of longs,
        // up to the limit.
        byte[] eventValue = Arrays.copyOfRange(reader.getData(), reader.getPosition(), reader.limit());
        return new Metadata(new Metadata.Entry[]{new EventMessage(schemeIdUri, value, durationMs, id, eventValue)});
    }

}
