package com.cm.plugincluster.junkengine.junk.bean;

import com.cm.plugincluster.junkengine.junk.engine.IJunkRequest;

/** Base of every junk item: its kind, size and check state; items order by compareTo. */
public abstract class JunkInfoBase implements Comparable<JunkInfoBase> {
    public IJunkRequest.EM_JUNK_DATA_TYPE dataType;
    public long size;
    public boolean checked;

    public JunkInfoBase(IJunkRequest.EM_JUNK_DATA_TYPE dataType) {
        this.dataType = dataType;
    }

    @Override
    public abstract int compareTo(JunkInfoBase another);
}
