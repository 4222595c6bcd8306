/*
 * call fills in the APK's md5 only when it is not yet set, reading the file in 64 KB blocks, then
 * wraps the data in ApkMetadata. hashSignature gives the lowercase hex SHA-1 of a certificate.
 */
package com.lorlebex.sdk.cloudscan;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

import w9.ApkMetadata;
import x9.ApkData;

/** Hashes one APK (md5) for the scan request; also hashes signing certificates. */
final class VideoCompressPresenter implements Callable<ApkMetadata> {
    private final ApkData data;

    VideoCompressPresenter(ApkData data) {
        this.data = data;
    }

    @Override
    public ApkMetadata call() throws Exception {
        // A stored md5 is reused, so the file is read only the first time; the new value is
        // written back into data.
        if (data.md5 == null) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            try (InputStream in = new FileInputStream(data.apkPath)) {
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    md.update(buf, 0, n);
                }
            }
            data.md5 = CloudScanUtils.toHex(md.digest());
        }
        return new ApkMetadata(data);
    }

    static String hashSignature(byte[] cert) {
        try {
            return CloudScanUtils.toHex(MessageDigest.getInstance("SHA1").digest(cert));
        } catch (Exception e) {
            // Any failure gives null instead of an exception.
            return null;
        }
    }
}
