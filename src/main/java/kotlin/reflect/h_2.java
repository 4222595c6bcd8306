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

    /** isoparser's IsoTypeWriter.writeUInt16, merged here by R8 (mp4 sample entries call it). */
    public static void Z(java.nio.ByteBuffer bb, int i) {
        com.coremedia.iso.IsoTypeWriter.writeUInt16(bb, i);
    }

    /** isoparser's IsoTypeWriter.writeFixedPoint1616, merged here by R8. */
    public static void O(java.nio.ByteBuffer bb, double v) {
        com.coremedia.iso.IsoTypeWriter.writeFixedPoint1616(bb, v);
    }
}
