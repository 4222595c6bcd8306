package log;

import logging.MetadataDecoder;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class JulLogger extends MetadataDecoder {

    public Logger logger;

    public JulLogger(String name) {
        logger = Logger.getLogger(name);
    }

    @Override
    public final void log(String message) {
        // FINE is below the default INFO threshold, so these messages stay hidden unless the level
        // is lowered.
        logger.log(Level.FINE, message);
    }

}
