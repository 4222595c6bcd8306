/*
 * Declares forty methods, none taking arguments. Thirty-four return void and six return an int:
 * getCount, getState, getPosition, getQueueSize, getRepeatMode and getIndex. None has a default
 * body, so an implementer must define all forty.
 */
package app.ui.callback;

public interface ControlCallbacks {

    void onAttach();
    void onBind();
    void onCancel();
    int getCount();
    int getState();
    void onFinish();
    void onGrant();
    void onHide();
    void onJoin();
    void onLoad();
    void onMove();
    void onNext();
    int getPosition();
    int getQueueSize();
    int getRepeatMode();
    void onToggle();
    void onUpdate();
    void onVisible();
    void onExit();
    void onYield();
    void onAbort();
    void onBack();
    void onClose();
    void onDetach();
    void onEnd();
    void onFocus();
    void onIdle();
    int getIndex();
    void onKeep();
    void onLock();
    void onMute();
    void onNotify();
    void onOpen();
    void onRefresh();
    void onStart();
    void onTimeout();
    void onUnlock();
    void onVerify();
    void onReady();
    void onZoom();

}
