/*
 * Declares ten void methods that take no arguments and have no default bodies, so an implementer
 * must define each one.
 */
package app.ui.callback;

public interface ExtraCallbacks {

    void onInit();

    void onKill();

    void onOverflow();

    void onWait();

    void onReset();

    void onActivate();

    void onProceed();

    void onHold();

    void onPause();

    void onWake();

}
