package scanconfig;

/** Options of the app-cache scan (none are read yet). */
public final class ScanConfig {
}
