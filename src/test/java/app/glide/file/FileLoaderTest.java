/*
 * Checks that FileLoader accepts a temporary file and that decoding it at 10 by 10 gives a
 * resource whose get returns that same File object, since assertSame compares identity.
 */
package app.glide.file;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

import org.junit.Test;

public class FileLoaderTest {

    @Test
    public void decodesAFileIntoAResourceHoldingIt() throws Exception {
        File file = File.createTempFile("glide", ".bin");
        FileLoader<File> loader = new FileLoader<>();
        assertTrue(loader.handles(file, new Options()));
        Resource resource = loader.decode(file, 10, 10, new Options());
        assertSame(file, resource.get());
    }
}
