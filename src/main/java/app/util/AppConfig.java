package app.util;

/**
 * Process-wide settings read by several parts.
 */
public final class AppConfig {
    /** Run mode; 0 is the normal mode. */
    public static int mode;
}
