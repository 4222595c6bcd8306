package collector;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import model.FileEntry;

/** Lists what lies under some directories: file names in one list, directories in the other. */
public final class FileCollector {

    /**
     * Walks each of dirs (and, when recursive, the directories below them), skipping names that are
     * keys of exclude: a file adds its name to fileNames, a directory adds an entry to subDirs.
     */
    public static void collect(List<String> fileNames, List<FileEntry> subDirs, List<String> dirs,
                               HashMap<String, Integer> exclude, boolean recursive) {
        for (String dir : dirs) {
            walk(new File(dir), fileNames, subDirs, exclude, recursive);
        }
    }

    private static void walk(File dir, List<String> fileNames, List<FileEntry> subDirs,
                             HashMap<String, Integer> exclude, boolean recursive) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (exclude.containsKey(child.getName())) {
                continue;
            }
            if (child.isDirectory()) {
                subDirs.add(new FileEntry(child.getPath()));
                if (recursive) {
                    walk(child, fileNames, subDirs, exclude, true);
                }
            } else {
                fileNames.add(child.getName());
            }
        }
    }
}
