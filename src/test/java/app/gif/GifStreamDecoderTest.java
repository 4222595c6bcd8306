/*
 * Builds a StreamGifDecoder over Glide's ByteBufferGifDecoder with a default header parser, one
 * LruArrayPool and a BitmapPoolAdapter. It checks that the decoder accepts the GIF bytes, refuses
 * them when GifOptions.DISABLE_ANIMATION is set, refuses bytes that are not a GIF, and decodes the
 * GIF into a drawable of its own size.
 */
package app.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GifStreamDecoderTest {
    // a 2x1 GIF89a: two-colour table, one image
    private static final byte[] GIF = {
            'G', 'I', 'F', '8', '9', 'a', 2, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 0xFF, 0, 0, 0, 0, (byte) 0xFF,
            0x2C, 0, 0, 0, 0, 2, 0, 1, 0, 0,
            2, 2, 0x04, 0x0A, 0, 0x3B};

    @Test
    public void decodesAGifStreamUnlessAnimationIsOff() throws Exception {
        // The same parser list and array pool go to both decoders, so they share one set of byte
        // arrays.
        List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
        ArrayPool arrayPool = new LruArrayPool();
        StreamGifDecoder decoder = new StreamGifDecoder(parsers, new ByteBufferGifDecoder(
                ApplicationProvider.getApplicationContext(), parsers, new BitmapPoolAdapter(), arrayPool), arrayPool);

        // Each check gets a new ByteArrayInputStream, so no call sees a stream that another call
        // has already read from.
        assertTrue(decoder.handles(new ByteArrayInputStream(GIF), new Options()));
        assertFalse(decoder.handles(new ByteArrayInputStream(GIF),
                new Options().set(GifOptions.DISABLE_ANIMATION, true)));
        assertFalse(decoder.handles(new ByteArrayInputStream(new byte[]{1, 2, 3, 4, 5, 6}), new Options()));

        // The requested 2 by 1 target matches the image, and the drawable's intrinsic size is
        // expected to equal it.
        Resource<GifDrawable> gif = decoder.decode(new ByteArrayInputStream(GIF), 2, 1, new Options());
        assertEquals(2, gif.get().getIntrinsicWidth());
        assertEquals(1, gif.get().getIntrinsicHeight());
    }
}
