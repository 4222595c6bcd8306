package app.subtitle;

import java.util.List;

import z5.a_2;
import z5.f_2;

// Holds one fixed list of cues that is returned for every time
public final class StaticCues implements f_2 {
    public final List<a_2> cues;

    /**
     * Stores the list as passed, without copying, so later changes by the caller show up in every
     * result of c.
     */
    public StaticCues(List<a_2> cues) {
        this.cues = cues;
    }

    @Override // z5.f_2
    public final int d() {
        return 1;
    }

    @Override // z5.f_2
    public final long b(int index) {
        return 0L;
    }

    @Override // z5.f_2
    public final List<a_2> c(long time) {
        return this.cues;
    }

    @Override // z5.f_2
    public final int a(long time) {
        return -1;
    }
}
