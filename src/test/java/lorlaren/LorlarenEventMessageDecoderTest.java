/*
 * Checks that EventMessageDecoder reads back each field of an event message written by ExoPlayer's
 * EventMessageEncoder: scheme, value, duration, id and payload.
 */
package lorlaren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.emsg.EventMessageEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LorlarenEventMessageDecoderTest {

    @Test
    public void decodesAnEncodedEventMessage() {
        EventMessage sent = new EventMessage("urn:test", "v1", 3000L, 42L, new byte[]{1, 2, 3});
        byte[] bytes = new EventMessageEncoder().encode(sent);
        MetadataInputBuffer input = new MetadataInputBuffer();
        // The encoded bytes are put into the buffer and then flipped. Without the flip, the
        // decoder would start reading after the written bytes instead of at position zero.
        input.ensureSpaceForWrite(bytes.length);
        input.data.put(bytes);
        input.data.flip();

        Metadata metadata = new EventMessageDecoder().decode(input);

        // The decoder answers with a Metadata holder, and its first entry is cast back to
        // EventMessage to compare fields.
        EventMessage got = (EventMessage) metadata.get(0);
        assertEquals("urn:test", got.schemeIdUri);
        assertEquals("v1", got.value);
        assertEquals(3000L, got.durationMs);
        assertEquals(42L, got.id);
        assertArrayEquals(new byte[]{1, 2, 3}, got.messageData);
    }
}
