package codec;

import java.nio.charset.StandardCharsets;

import encoding.HexDigits;

/**
 * Package-name key of the app-cache database "e": the UTF-8 bytes of the name XOR-ed with a
 * repeating key, written as lower-case hex.
 */
public final class PackageCodec {
    private static final byte[] KEY = "hawk".getBytes(StandardCharsets.US_ASCII);

    public static byte[] xor(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= KEY[i % KEY.length];
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HexDigits.CHARS[(bytes[i] & 0xF0) >>> 4];
            out[i * 2 + 1] = HexDigits.CHARS[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
