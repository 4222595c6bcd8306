package com.cm.plugincluster.junkengine.junk.engine;

/** Junk request of the junk engine; EM_JUNK_DATA_TYPE names what kind of junk an item is. */
public interface IJunkRequest {
    enum EM_JUNK_DATA_TYPE {
        APKFILE,
        MYPHOTO,
        MYVIDEO,
        UNKNOWN
    }
}
