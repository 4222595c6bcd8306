package com.cm.plugincluster.junkengine.util;

/** File-name filter handed to the native junk scanner. */
public interface INameFilter {
    boolean accept(String parent, String name, boolean isDir);
}
