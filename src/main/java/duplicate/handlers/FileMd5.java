/*
 * Computes a file's MD5 in 8 KB chunks and returns it as lower-case hex, or null when opening or
 * reading fails.
 */
package duplicate.handlers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** MD5 of a file's content as lower-case hex. */
public final class FileMd5 {
    private FileMd5() {
    }

    /** Null when the file can't be read. */
    public static String of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x pads each byte to two digits, so 0x0a gives 0a and a result always has 32
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
