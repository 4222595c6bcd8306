/*
 * Routes the isoparser library's logging to java.util.logging, using a JDK logger fetched by name.
 */
package log;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class JulLogger extends com.googlecode.mp4parser.util.Logger {

    public Logger logger;

    public JulLogger(String name) {
        logger = Logger.getLogger(name);
    }

    @Override
    public final void logDebug(String message) {
        // Debug maps to FINE, which the JDK's default INFO threshold hides; warnings map to
        // WARNING and errors to SEVERE.
        logger.log(Level.FINE, message);
    }

    @Override
    public final void logWarn(String message) {
        logger.log(Level.WARNING, message);
    }

    @Override
    public final void logError(String message) {
        logger.log(Level.SEVERE, message);
    }

}
