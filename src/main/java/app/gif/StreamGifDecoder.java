/*
 * Decodes a GIF from an InputStream by reading the whole stream into a byte array and passing it,
 * wrapped as a ByteBuffer, to the injected ByteBuffer decoder. handles() gates this path: a stream
 * is accepted only when the request has not disabled animation and the header parsers report a
 * GIF.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    public final ArrayPool bitmapPool;
    public final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    public final List<ImageHeaderParser> parsers;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder, ArrayPool bitmapPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public final boolean handles(InputStream inputStream, Options options) throws IOException {
        // The check short-circuits, so when DISABLE_ANIMATION is true the stream header is never
        // inspected; otherwise the parsers detect the type, borrowing buffers from the array pool.
        return (((Boolean) options.get(GifOptions.DISABLE_ANIMATION)).booleanValue() || ImageHeaderParserUtils.getType(this.parsers, inputStream, this.bitmapPool) != ImageHeaderParser.ImageType.GIF) ? false : true;
    }

    @Override
    public final Resource<GifDrawable> decode(InputStream source, int width, int height, Options options) throws IOException {
        byte[] bytes = null;
        InputStream is = source;
        // Copies in chunks of at most 16384 bytes into an output buffer that starts at that size
        // and grows as needed, until read returns -1.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(16384);
        try {
            byte[] buf = new byte[16384];
            while (true) {
                int read = is.read(buf);
                if (read != -1) {
                    baos.write(buf, 0, read);
                } else {
                    baos.flush();
                    bytes = baos.toByteArray();
                    break;
                }
            }
        } catch (IOException e) {
            // A read failure is logged at WARN level (priority 5) and leaves bytes null, so decode
            // returns null rather than decoding a partial stream.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
        }
        Resource<GifDrawable> gifResource = null;
        if (bytes != null) {
            gifResource = this.gifDecoder.decode(ByteBuffer.wrap(bytes), width, height, options);
        }
        return gifResource;
    }
}
