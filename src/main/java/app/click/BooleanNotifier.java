/*
 * Keeps one boolean from construction and, when c receives a listener object, casts it to w_2.c_2
 * and passes the boolean to its i method.
 */
package app.click;

public final class BooleanNotifier implements m6.l_2.a_2 {
    public final boolean flag;

    public BooleanNotifier(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void c(Object obj) {
        boolean bool = this.flag;
        com.google.android.exoplayer2.w_2.c_2 listener = (com.google.android.exoplayer2.w_2.c_2) obj;
        listener.i(bool);
    }
}
