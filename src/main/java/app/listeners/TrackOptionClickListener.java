/*
 * Handles a tap on one row: when position differs from the adapter's f, c_2.b is called with
 * this$0 and e[position], and o0 is dismissed either way.
 */
package app.listeners;

import android.view.View;

public final class TrackOptionClickListener implements View.OnClickListener {
    public final com.google.android.exoplayer2.ui.c_2.d_2 adapter;
    public final int position;

    public TrackOptionClickListener(com.google.android.exoplayer2.ui.c_2.d_2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        final com.google.android.exoplayer2.ui.c_2.d_2 adapter = this.adapter;
        int position = this.position;
        // Tapping the row whose position equals f skips the call to b but still dismisses o0.
        if (position != adapter.f) {
            com.google.android.exoplayer2.ui.c_2.b(adapter.this$0, adapter.e[position]);
        }
        adapter.this$0.o0.dismiss();
    }
}
