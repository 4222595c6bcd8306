/*
 * Glide Resource that holds a non-null File as is; it reports a fixed size of 1, takes its class
 * from the held object, and releases nothing on recycle.
 */
package app.glide.file;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.util.Objects;

public final class FileResource implements Resource {

    public final Object file;

    public
    FileResource(File file) {
        this.file = Objects.requireNonNull(file, "Argument must not be null");
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final Class getResourceClass() {
        return file.getClass();
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final Object get() {
        return file;
    }
}
