/*
 * When an option is tapped, applies an override for one track group and one index. It reads the
 * current TrackParams from Q, replaces every override of the same type with the new one, and
 * removes option.a.c from the disabled types. Both changes go back through P in one built object,
 * then host.y receives option.c and o0 is dismissed. With a null Q nothing happens, not even the
 * dismissal.
 */
package app.listeners;

import android.view.View;

import com.google.android.exoplayer2.w_2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import media.MediaTrackGroup;
import trackselect.TrackOverrides;
import trackselect.TrackParams;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public final class TrackOverrideClickListener implements View.OnClickListener {
    public final MediaTrackGroup group;
    public final com.google.android.exoplayer2.ui.c_2.k_2 host;
    public final com.google.android.exoplayer2.ui.c_2.j_2 option;

    public TrackOverrideClickListener(com.google.android.exoplayer2.ui.c_2.k_2 host, MediaTrackGroup group, com.google.android.exoplayer2.ui.c_2.j_2 option) {
        this.host = host;
        this.group = group;
        this.option = option;
    }

    @Override
    public final void onClick(final View view) {
        com.google.android.exoplayer2.ui.c_2.k_2 host = this.host;
        MediaTrackGroup group = this.group;
        com.google.android.exoplayer2.ui.c_2.j_2 option = this.option;
        w_2 player = host.this$0.Q;
        if (player != null) {
            TrackParams allParameters = player.N();
            ImmutableMap currentOverrides = allParameters.overrides.map;
            // The Guava ImmutableMap cannot be edited, so a HashMap copy is changed and then
            // wrapped in a new TrackOverrides.
            HashMap overrides = new HashMap<>(currentOverrides);
            // The new override is built before the loop so that its type decides what to drop.
            // With existing overrides of types 1 and 2 and a new type-1 override, the old type-1
            // entry goes, type 2 stays, and the new one is stored under its group.
            TrackOverrides.TrackOverride toOverride = new TrackOverrides.TrackOverride(group, ImmutableList.of(Integer.valueOf(option.b)));
            int type = toOverride.getType();
            Iterator iterator = overrides.values().iterator();
            while (iterator.hasNext()) {
                if (((TrackOverrides.TrackOverride) iterator.next()).getType() == type) {
                    iterator.remove();
                }
            }
            overrides.put(toOverride.group, toOverride);
            TrackOverrides override = new TrackOverrides(overrides);
            // The disabled types are copied into a HashSet so option.a.c can be removed without
            // touching the original parameters.
            HashSet disabledTracks = new HashSet<>(allParameters.disabledTypes);
            disabledTracks.remove(option.a.c);
            // Q is read again here, and requireNonNull makes a null at this point throw instead of
            // skipping the update.
            w_2 player2 = host.this$0.Q;
            Objects.requireNonNull(player2);
            player2.P(allParameters.toBuilder()
                .setOverrides(override)
                .setDisabledTypes(disabledTracks)
                .build());
            host.y(option.c);
            host.this$0.o0.dismiss();
        }
    }
}
