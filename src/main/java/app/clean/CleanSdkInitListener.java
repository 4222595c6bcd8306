package app.clean;

/** The host that a clean SDK init result is delivered to (JunkActivityBinding). */
public interface CleanSdkInitListener {
}
