package lorlaren;

import a1.e_2;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

import m6.s;

import q5.c_2;

/**
 * Builds one EventMessage entry per buffer.
 */
public final class EventMessageDecoder extends e_2 {
    public EventMessageDecoder() {
    }

    @Override
    public final Metadata k(c_2 inputBuffer, ByteBuffer buffer) {

        // array() requires an array-backed buffer. Data is taken from index 0 up to limit, without
        // position or arrayOffset.
        byte[] data = buffer.array();
        int size = buffer.limit();

        s reader = new s(data, size);

        // Either string being null throws NullPointerException. The reads must stay in this order.
        String schemeIdUri = Objects.requireNonNull(reader.n());
        String value = Objects.requireNonNull(reader.n());
        long timescale = reader.m();
        long presentationTimeUs = reader.m();
        // copyOfRange copies, so the entry does not share the input array.
        byte[] eventValue = Arrays.copyOfRange(reader.a, reader.b, reader.c);
        return new Metadata(new Metadata.Entry[]{new EventMessage(schemeIdUri, value, timescale, presentationTimeUs, eventValue)});
    }

}
