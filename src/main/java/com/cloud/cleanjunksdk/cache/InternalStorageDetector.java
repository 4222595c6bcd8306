/*
 * Runs once at class load: when external storage is emulated, it reads /proc/self/mounts line by
 * line and stops at the first block-device mount with an ext filesystem on /storage_int or
 * /data/media. storageFlag is set to 0 before the scan and, being final, keeps that value.
 */
package com.cloud.cleanjunksdk.cache;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class InternalStorageDetector {

    public static final int storageFlag;

    static {
        storageFlag = 0;
        if (Environment.isExternalStorageEmulated()) {
            // look for an ext-formatted internal storage mount in /proc/self/mounts
            File mountReader = new File("/proc/self/mounts");
            // Skips the read when the mounts path is missing or is a directory.
            if (mountReader.exists() && !mountReader.isDirectory()) {
                BufferedReader in = null;
                String line;
                String[] tokens;
                try {
                    in = new BufferedReader(new InputStreamReader(new FileInputStream(mountReader)));
                    while ((line = in.readLine()) != null) {
                        tokens = line.split(" ");
                        // In the mounts format tokens[0] is the device, tokens[1] the mount point
                        // and tokens[2] the filesystem type, so mountSrc and mountDest hold the
                        // mount point and type. Example: "/dev/block/sda1 /data/media ext4 rw 0 0"
                        // matches the second test.
                        if (tokens != null && tokens.length > 3) {
                            String mountSrc = tokens[1];
                            String mountDest = tokens[2];
                            boolean match = mountDest.startsWith("ext") && mountSrc.startsWith("/storage_int") && tokens[0].startsWith("/dev/block");
                            boolean matchDest = mountDest.startsWith("ext") && mountSrc.startsWith("/data/media") && tokens[0].startsWith("/dev/block");
                            if (match || matchDest) {
                                break;
                            }
                        }
                    }
                } catch (Exception x) {
                    // an unreadable mount table is ignored
                } finally {
                    // The reader is closed even after a read failure; a close error is only
                    // printed.
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                }
            }
        }
    }

}
