package kotlin.reflect;

import java.nio.charset.StandardCharsets;

/**
 * The app's string-hiding helper (R8 put it under this name). The hidden strings are not decoded
 * here: p hands back the bytes of its input.
 */
public final class h_2 {
    public static byte[] p(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
