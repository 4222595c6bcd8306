/*
 * Encodes a Glide bitmap resource as a quality-100 JPEG byte array and returns it as a byte
 * resource.
 */
package app.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

/** Bitmap -> JPEG(byte[]) 转码器。 */
public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
  public final int quality = 100;

  @Override
  public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
    ByteArrayOutputStream byteArrayPool = new ByteArrayOutputStream();
    toTranscode.get().compress(format, quality, byteArrayPool);
    // Recycling comes only after compress has copied the pixels into the stream, because a
    // recycled bitmap resource may be handed back to a pool.
    toTranscode.recycle();
    return new com.bumptech.glide.load.resource.bytes.BytesResource(byteArrayPool.toByteArray());
  }
}
