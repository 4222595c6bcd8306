package config;

/** Depth of the app-video scan (levels below an app folder). */
public final class ScanConfig {
    public static int level = 3;
}
