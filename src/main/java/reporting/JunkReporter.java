package reporting;

/** Hook called once per known video app found; no statistics are sent from this build. */
public final class JunkReporter {
    public static void report() {
    }
}
