/*
 * BaseHelper built with argument 2 that holds the detail activity it serves and a log tag taken
 * from its class name.
 */
package com.dralarix.zhihai.chaoji.ui.picture;

import base.BaseHelper;

public final class PictureDetailHelper extends BaseHelper {
    public final String tag = PictureDetailHelper.class.getSimpleName();
    public PictureDetailActivity activity;

    public PictureDetailHelper(PictureDetailActivity activity) {
        super(2);
        this.activity = activity;
    }
}
