/*
 * Turns a GifDecoder into one Bitmap resource per decode call. Each call advances the decoder by
 * one frame and wraps that frame with the pool, so the bitmap can go back to the pool when the
 * resource is released.
 */
package app.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

public final class BitmapDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
    public final BitmapPool bitmapPool;

    public BitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public final boolean handles(GifDecoder bitmapSource, Options options) {
        return true;
    }

    @Override
    public final Resource<Bitmap> decode(GifDecoder bitmapSource, int width, int height, Options options) {
        // Width, height and options are ignored, so repeated calls on the same decoder yield
        // successive frames.
        return BitmapResource.obtain(bitmapSource.getNextFrame(), bitmapPool);
    }
}
