/*
 * Runs one of two delayed actions on its host: kind 0 calls runDelayedUpdate; any other kind
 * starts showAnimator and schedules hideRunnable 2000 ms later.
 */
package app.listeners;

public final class OverflowDelayedRunnable implements Runnable {

  public final int kind;
  public final FadeTarget host;

  public OverflowDelayedRunnable(FadeTarget host,int kind) {
    this.kind = kind;
    this.host = host;
  }

  @Override public final void run() {
    switch(kind)
    {
      case 0:
        host.runDelayedUpdate();
        break;
      default://1
        host.showAnimator.start();
        host.postDelayedAction(host.hideRunnable, 2000L);
        break;
    }
  }

}
