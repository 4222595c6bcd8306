/*
 * BaseHelper built with argument 2, plus a log tag taken from its class name.
 */
package com.dralarix.zhihai.chaoji.ui.picture;

import base.BaseHelper;

public final class PictureTabBase extends BaseHelper {

    public final String tag = PictureTabBase.class.getSimpleName();

    public PictureTabBase() {
        super(2);
    }
}
