/*
 * Converts a drawable resource to bytes by checking its runtime type and passing it to one of two
 * injected transcoders. A BitmapDrawable's bitmap is rewrapped as a pooled bitmap resource for the
 * bitmap transcoder. A GifDrawable resource goes unchanged to the GIF transcoder, and any other
 * drawable yields null.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/** Drawable -> byte[]：若是 BitmapDrawable 用 Bitmap 转码器；若是 GifDrawable 用 GIF 转码器。 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  public final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;
  public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

  public DrawableBytesTranscoder(
      com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool,
      ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
      ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      // The new BitmapResource is backed by bitmapPool, so when the bitmap transcoder recycles it
      // the bitmap is put into that pool.
      return bitmapTranscoder.transcode(
          com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
    } else if (drawable instanceof GifDrawable) {
      // The cast is unchecked but holds, because the instanceof test above just matched this same
      // resource's contents.
      return gifTranscoder.transcode((Resource<GifDrawable>) (Resource) toTranscode, options);
    }
    // Callers must handle a null result, for example for a ColorDrawable.
    return null;
  }
}
