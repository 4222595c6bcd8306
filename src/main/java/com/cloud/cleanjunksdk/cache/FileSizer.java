package com.cloud.cleanjunksdk.cache;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public final class FileSizer {

    /**
     * Returns the size of the specified file or directory. If
     * the provided {@link File} is a regular file, then the file's length
     * is returned. If the argument is a directory, then the size of the directory is
     * calculated recursively, skipping symbolic links. If a directory is security
     * restricted, its size will not be included.
     * <p>
     * Note that overflow is not detected; counting stops once the total
     * becomes negative.
     * </p>
     *
     * @param file the regular file or directory to return the size
     *             of (must not be {@code null}).
     * @return the length of the file, or recursive size of the directory,
     * provided (in bytes), or 0 if the file does not exist.
     */
    public static long sizeOf(File file) {

        if (!file.exists()) {
            return 0L;
        }

        if (file.isDirectory()) {
            long size = 0;

            final File[] files = file.listFiles();
            if (files == null) {  // security restricted
                return 0L;
            }
            for (final File child : files) {
                try {
                    Objects.requireNonNull(child, "File must not be null");
                    // The parent is canonicalized first, so only a link at the child itself makes
                    // its canonical and absolute paths differ. Example: /a/b pointing to /c yields
                    // /c versus /a/b and is skipped.
                    File fileInCanonicalDir = null;
                    if (child.getParent() == null) {
                        fileInCanonicalDir = child;
                    } else {
                        final File canonicalDir = child.getParentFile().getCanonicalFile();
                        fileInCanonicalDir = new File(canonicalDir, child.getName());
                    }
                    // symbolic links are not followed
                    if (fileInCanonicalDir.getCanonicalFile().equals(fileInCanonicalDir.getAbsoluteFile())) {
                        // Recursion depth follows the nesting depth of the directory tree.
                        size += sizeOf(child);
                        if (size < 0) {
                            break;
                        }
                    }
                } catch (final IOException ioe) {
                    // An IOException skips only this child; the remaining children still count.
                    ioe.printStackTrace();
                }
            }

            return size;
        } else {
            return file.length();
        }

    }


}
