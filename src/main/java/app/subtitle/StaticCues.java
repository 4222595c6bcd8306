package app.subtitle;

import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

// Holds one fixed list of cues that is returned for every time
public final class StaticCues implements Subtitle {
    public final List<Cue> cues;

    /**
     * Stores the list as passed, without copying, so later changes by the caller show up in every
     * result of getCues.
     */
    public StaticCues(List<Cue> cues) {
        this.cues = cues;
    }

    @Override // z5.f_2
    public final int getEventTimeCount() {
        return 1;
    }

    @Override // z5.f_2
    public final long getEventTime(int index) {
        return 0L;
    }

    @Override // z5.f_2
    public final List<Cue> getCues(long time) {
        return this.cues;
    }

    @Override // z5.f_2
    public final int getNextEventTimeIndex(long time) {
        return -1;
    }
}
