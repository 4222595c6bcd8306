/*
 * Throws a NullPointerException with no message when given null, and does nothing otherwise.
 */
package checks;

/** Null checks (Kotlin Intrinsics.checkNotNull). */
public final class NullChecks {
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
