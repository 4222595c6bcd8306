package app.click;

/**
 * Holds one int and one boolean and passes both to l0 of every listener handed to c.
 */
public final class IntBooleanNotifier implements m6.l_2.a_2 {
    public final int first;

    public final boolean second;

    public IntBooleanNotifier(int param1, boolean param2) {
        this.first = param1;
        this.second = param2;
    }

    @Override
    public final void c(Object obj) {
        int num = this.first;
        boolean bool = this.second;
        com.google.android.exoplayer2.w_2.c_2 listener = (com.google.android.exoplayer2.w_2.c_2) obj;
        listener.l0(num, bool);
    }
}
