/*
 * Lists a directory's entry names, optionally through a name filter, and wraps them in a
 * FilteredPathList that can later split those names into files and directories. list2 asks the
 * filter about each entry, passing the name and whether it is a directory, and returns null when
 * File.list yields null. FilteredPathList keeps the raw names from StringArrayBag and fills
 * fileNames and dirNames lazily in loadLists; takeNext hands out the directory set. The
 * array-backed sets iterate through the two small iterator classes.
 */
package com.cloud.cleanjunksdk.cache;

import android.text.TextUtils;

import scan.FileCollector;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class FileLister {


    /**
     * A non-null filter must be a FileCollector.PathNameFilter, or the cast inside accept throws
     * ClassCastException. File.list returns null when path is not a directory or cannot be read,
     * and that null is passed on to the caller.
     */
    public static PathCollection list2(final String path, final PathFilter filter) {
        String[] list = null;
        if (filter == null) {
            list = new File(path).list();
        } else {
            list = new File(path).list(new FilenameFilter() {
                public final boolean accept(final File dir, final String name) {
                    final String dirPath = dir.getPath();
                    final File file = new File(dir, name);
                    // Each entry costs an extra isDirectory call on disk so the filter can tell
                    // folders from files.
                    final boolean isDir = file.isDirectory();
                    return ((FileCollector.PathNameFilter) filter).accept(name, isDir);
                }
            });
        }

        if (list == null) {
            return null;
        }

        return new FilteredPathList(path, list);
    }


    /**
     * names holds entry names relative to basePath; fileNames and dirNames stay null until
     * loadLists runs, and clear drops all three.
     */
    public static final class FilteredPathList extends StringArrayBag implements PathCollection {
        public StringArraySet fileNames = null;
        public StringArraySet dirNames = null;
        public String basePath;

        public FilteredPathList(String path, String[] list) {
            super(list);
            this.basePath = path;
            if (TextUtils.isEmpty(path)) {
            }
        }

        /**
         * Hands out dirNames and nulls the field. A later call runs loadLists again, which
         * rebuilds dirNames as names minus fileNames, so each call returns the directory names
         * anew without touching the disk; after clear it returns null.
         */
        public final PathIterable takeNext() {
            StringArraySet result = null;
            if (this.dirNames != null) {
                result = this.dirNames;
                this.dirNames = null;
            } else {
                this.loadLists();
                if (this.dirNames != null) {
                    result = this.dirNames;
                    this.dirNames = null;
                }
            }
            return result;
        }

        /**
         * With the arrays dropped, later loadLists calls return early because names is null.
         */
        public final void clear() {
            if (this.dirNames != null) {
                this.dirNames.names = null;
                this.dirNames = null;
            }
            if (this.fileNames != null) {
                this.fileNames.names = null;
                this.fileNames = null;
            }
            this.names = null;
        }

        /**
         * Three cases: with both sets null, every name is classified on disk; with exactly one set
         * present, the other is rebuilt as names minus it; with both present, nothing changes.
         */
        public final void loadLists() {
            int size;
            if (this.dirNames != null || this.fileNames != null) {
                if (this.dirNames == null) {
                    if (this.names == null) return;
                    // With no file names, every name counts as a directory, so a copy of the whole
                    // array is used.
                    if ((this.fileNames.names == null || this.fileNames.names.length == 0)) {
                        this.dirNames = new StringArraySet((
                                Arrays.copyOf(this.names, this.names.length)));
                        return;
                    }

                    // Quadratic scan in which each name is compared with every file name. Example:
                    // names [a, b, c] and fileNames [b] give dirNames [a, c]. A name repeated in
                    // names is kept each time it is missing from fileNames.
                    final List<String> pathsRemaining = new ArrayList<String>();

                    for (final String path : this.names) {
                        boolean isFound = false;
                        for (final String fileItem : this.fileNames.names) {
                            if (fileItem.equals(path)) {
                                isFound = true;
                                break;
                            }
                        }
                        if (!isFound) {
                            pathsRemaining.add(path);
                        }
                    }
                    final String[] arr = pathsRemaining.toArray(new String[pathsRemaining.size()]);
                    this.dirNames = new StringArraySet(arr);
                } else if (this.fileNames == null) {
                    if (this.names == null) return;
                    if ((this.dirNames.names == null || this.dirNames.names.length == 0)) {
                        this.fileNames = new StringArraySet((
                                Arrays.copyOf(this.names, this.names.length)));
                        return;
                    }

                    // Mirror of the branch above: fileNames becomes every name not found in
                    // dirNames.
                    final List<String> pathsRemaining = new ArrayList<String>();
                    for (final String path : this.names) {
                        boolean isFound = false;
                        for (final String dirItem : this.dirNames.names) {
                            if (dirItem.equals(path)) {
                                isFound = true;
                                break;
                            }
                        }
                        if (!isFound) {
                            pathsRemaining.add(path);
                        }
                    }
                    final String[] arr = pathsRemaining.toArray(new String[pathsRemaining.size()]);
                    this.fileNames = new StringArraySet(arr);
                }
                return;
            }

            if (this.names == null) {
                return;
            }
            List<String> files = new ArrayList<String>();
            List<String> dirs = new ArrayList<String>();
            for (final String path : this.names) {
                // Names are resolved against basePath; an entry that no longer exists lands in
                // files, because isDirectory returns false for it.
                File item = new File(this.basePath, path);
                final boolean isDir = item.isDirectory();
                if (isDir) {
                    dirs.add(path);
                } else {
                    files.add(path);
                }
                item = null;
            }
            size = files.size();
            this.fileNames = new StringArraySet(files.toArray(new String[size]));
            size = dirs.size();
            this.dirNames = new StringArraySet(dirs.toArray(new String[size]));
        }
    }

    /**
     * Iterates with StringArrayIterator; clear can set names to null, after which the iterator
     * throws on hasNext.
     */
    public static final class StringArraySet implements PathIterable {
        public String[] names;

        public StringArraySet(String[] arr) {
            names = arr;
        }

        @Override
        public Iterator<String> iterator() {
            return new StringArrayIterator(this.names);
        }
    }


    /**
     * Same shape as StringArraySet but iterates with PathArrayIterator; FilteredPathList inherits
     * names from here.
     */
    public static class StringArrayBag implements PathIterable{
        public String[] names;

        public StringArrayBag(String[] files) {
            this.names = files;
        }

        @Override
        public Iterator<String> iterator() {
            return new PathArrayIterator(this.names);
        }
    }

    /**
     * Marker interfaces: neither adds methods to Iterable<String>.
     */
    public interface PathCollection extends PathIterable {
    }


    public interface PathIterable extends Iterable<String> {
    }
}
