package encoding;

/** Lower-case hex digits. */
public final class HexDigits {
    public static final char[] CHARS = "0123456789abcdef".toCharArray();
}
