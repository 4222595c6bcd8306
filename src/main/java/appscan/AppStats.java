package appscan;

/** Per-app scan counters (none are kept yet). */
public final class AppStats {
}
