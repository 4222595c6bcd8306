/*
 * Runs a BitmapDrawable and a ColorDrawable through a DrawableBytesTranscoder built with a
 * BitmapBytesTranscoder. Native graphics mode makes Robolectric really encode and decode the
 * bitmap.
 */
package app.transcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TranscodeDrawableBytesTest {

    @Test
    public void bitmapDrawableBecomesJpegBytes() {
        DrawableBytesTranscoder transcoder = new DrawableBytesTranscoder(
                new BitmapPoolAdapter(), new BitmapBytesTranscoder(), null);
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);

        byte[] jpeg = transcoder.transcode(
                new SimpleResource<Drawable>(new BitmapDrawable(null, bitmap)), new Options()).get();
        // 0xFF then 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // Decoding the bytes again checks that the 4 by 3 size survives encoding.
        Bitmap back = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(4, back.getWidth());
        assertEquals(3, back.getHeight());

        // A ColorDrawable is not a BitmapDrawable, and the transcoder is expected to return null
        // for it instead of a resource.
        assertNull(transcoder.transcode(new SimpleResource<Drawable>(new ColorDrawable(Color.RED)), new Options()));
    }
}
