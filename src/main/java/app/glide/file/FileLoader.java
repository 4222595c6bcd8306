package app.glide.file;

import com.bumptech.glide.load.engine.Resource;

import g3.d_2;
import g3.e_2;

import java.io.File;

public final class FileLoader <Data> implements e_2<File, Data> {

    @Override
    public final boolean a(final File file, final d_2 options) {
        return true;
    }

    @Override
    public final Resource b(final File file, int width, int height, final d_2 options) {
        return new FileResource(file);
    }
}
