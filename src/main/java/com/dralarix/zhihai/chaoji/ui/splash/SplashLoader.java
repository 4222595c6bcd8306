package com.dralarix.zhihai.chaoji.ui.splash;

/**
 * The start-up sequence of the launcher: OAID, network check, server time, then the main screen.
 */
public interface SplashLoader {

    /** Handed along the start-up callbacks; its holder goes on to the main screen at the end. */
    interface SplashMarker {
    }

    void load();
}
