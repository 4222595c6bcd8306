/*
 * Glide decoder that accepts every File and returns it unchanged, wrapped in a FileResource;
 * width, height and options are ignored.
 */
package app.glide.file;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.File;

public final class FileLoader <Data> implements ResourceDecoder<File, Data> {

    @Override
    public final boolean handles(final File file, final Options options) {
        return true;
    }

    @Override
    public final Resource decode(final File file, int width, int height, final Options options) {
        return new FileResource(file);
    }
}
