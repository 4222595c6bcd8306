/*
 * Rejects dot-prefixed entries that File.isHidden reports as hidden, which on Unix-like systems
 * such as Android is every dot-prefixed name; all other entries pass.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import java.io.File;
import java.io.FileFilter;

public final class NonHiddenFileFilter implements FileFilter {

    public static final NonHiddenFileFilter INSTANCE = new NonHiddenFileFilter();

    @Override
    public boolean accept(File file) {
        String name = file.getName();
        if (name.startsWith(".")) {
            return !file.isHidden();
        }
        return true;
    }
}
