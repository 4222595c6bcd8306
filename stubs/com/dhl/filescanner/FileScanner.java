// Stand-in for the com.dhl.filescanner library (no registry serves it): walks the given folders
// on worker threads and reports the files whose extension matches to an AbstractScanCallback.
package com.dhl.filescanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class FileScanner {
    /** One file found: absolute path and length in bytes. */
    public static class FileInfo {
        public String path;
        public long size;
    }

    private String[] types;
    private String[] filter;
    private int threadCount = 1;
    private int maxDepth = -1;
    private boolean recursive = true;
    private boolean scanHidden;
    private String[] paths = new String[0];
    private volatile boolean stopped;

    /**
     * types: extensions to report (null = all files); filter: extensions a file must also match
     * (null = no second check); threadCount: folders walked at once; maxDepth: -1 = no limit;
     * recursive: false reports only the files directly in each folder.
     */
    public void setScanParams(String[] types, String[] filter, int threadCount, int maxDepth, boolean recursive) {
        this.types = types;
        this.filter = filter;
        this.threadCount = Math.max(1, threadCount);
        this.maxDepth = maxDepth;
        this.recursive = recursive;
    }

    public void setScanHiddenEnable(boolean scanHidden) {
        this.scanHidden = scanHidden;
    }

    public void setScanPath(String[] paths) {
        this.paths = paths == null ? new String[0] : paths.clone();
    }

    public void stopScan() {
        stopped = true;
    }

    public void startScan(final AbstractScanCallback callback) {
        stopped = false;
        final String[] roots = paths;
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onScanStart();
                final List<FileInfo> found = Collections.synchronizedList(new ArrayList<FileInfo>());
                final Set<String> seen = Collections.synchronizedSet(new HashSet<String>());
                ExecutorService pool = Executors.newFixedThreadPool(threadCount);
                for (final String root : roots) {
                    if (root == null) {
                        continue;
                    }
                    pool.execute(new Runnable() {
                        @Override
                        public void run() {
                            walk(new File(root), 0, found, seen);
                        }
                    });
                }
                pool.shutdown();
                try {
                    pool.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                callback.onScanFinish(new ArrayList<FileInfo>(found), !stopped);
            }
        }, "FileScanner");
        worker.start();
    }

    private void walk(File dir, int depth, List<FileInfo> found, Set<String> seen) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (stopped) {
                return;
            }
            if (!scanHidden && child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (recursive && (maxDepth < 0 || depth < maxDepth)) {
                    walk(child, depth + 1, found, seen);
                }
            } else if (matches(child.getName(), types) && matches(child.getName(), filter)
                    && seen.add(child.getAbsolutePath())) {
                FileInfo info = new FileInfo();
                info.path = child.getAbsolutePath();
                info.size = child.length();
                found.add(info);
            }
        }
    }

    private static boolean matches(String name, String[] extensions) {
        if (extensions == null || extensions.length == 0) {
            return true;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : extensions) {
            if (ext != null && lower.endsWith("." + ext.toLowerCase(Locale.ROOT).replaceFirst("^\\.", ""))) {
                return true;
            }
        }
        return false;
    }
}
