/*
 * Maps a LargeFileEntity to its extraInfo string; FileScanListener uses the shared INSTANCE as its
 * grouping key.
 */
package app.largefile;

import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;

import java.util.function.Function;

public final class FileKeyFunction implements Function<LargeFileEntity, String> {

    public static final FileKeyFunction INSTANCE = new FileKeyFunction();

    @Override
    public final String apply(LargeFileEntity entity) {
        return entity.extraInfo;
    }
}
