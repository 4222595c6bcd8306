package app.transcode;

import android.graphics.Bitmap;

import app.load.LoadOptions;

import com.bumptech.glide.load.engine.s;

import java.io.ByteArrayOutputStream;

/** Bitmap -> JPEG(byte[]) 转码器。 */
public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
  public final int quality = 100;

  @Override
  public s<byte[]> transcode(s<Bitmap> toTranscode, LoadOptions options) {
    ByteArrayOutputStream byteArrayPool = new ByteArrayOutputStream();
    // Format and quality are fixed, so every bitmap becomes JPEG at quality 100 whatever the
    // options say.
    toTranscode.get().compress(format, quality, byteArrayPool);
    // Called only after compress has written every byte into the stream.
    toTranscode.e();
    return new app.bytes.ByteArrayResource(byteArrayPool.toByteArray());
  }
}
