package app.click;

/**
 * Holds one int and one boolean and passes both to onDeviceVolumeChanged of every listener handed
 * to invoke.
 */
public final class IntBooleanNotifier implements com.google.android.exoplayer2.util.ListenerSet.Event<com.google.android.exoplayer2.Player.Listener> {
    public final int first;

    public final boolean second;

    public IntBooleanNotifier(int param1, boolean param2) {
        this.first = param1;
        this.second = param2;
    }

    @Override
    public final void invoke(com.google.android.exoplayer2.Player.Listener obj) {
        int num = this.first;
        boolean bool = this.second;
        com.google.android.exoplayer2.Player.Listener listener = obj;
        listener.onDeviceVolumeChanged(num, bool);
    }
}
