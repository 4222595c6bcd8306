/*
 * BaseHelper that either wraps a given list or is built with argument 2, and serves its data
 * through a list-backed source.
 */
package com.dralarix.zhihai.chaoji.ui.picture;

import base.BaseHelper;
import source.DataSource;
import source.ListDataSource;

import java.util.List;

public final class PictureListHolder extends BaseHelper {

    public PictureListHolder(List mList) {
        super(mList);
    }

    public PictureListHolder() {
        super(2);
    }

    @Override
    public DataSource createSource() {
        // The cast needs data to hold a List when a source is requested.
        return new ListDataSource((List) this.data);
    }


}
