/*
 * Rejects only files that have a leading-dot name and are also reported hidden. listVisibleFiles
 * uses the shared instance.
 */
package app.util;

import java.io.File;
import java.io.FileFilter;

public final class VisibleFileFilter implements FileFilter {
    public static final VisibleFileFilter instance = new VisibleFileFilter();

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        if (file.getName().startsWith(".") && file.isHidden()) {
            return false;
        }
        return true;
    }
}
