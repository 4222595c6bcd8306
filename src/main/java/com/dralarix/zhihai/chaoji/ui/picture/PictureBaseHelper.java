/*
 * Helper whose only code passes the argument 2 to the BaseHelper constructor.
 */
package com.dralarix.zhihai.chaoji.ui.picture;

import base.BaseHelper;

public final class PictureBaseHelper extends BaseHelper {

    public PictureBaseHelper() {
        super(2);
    }
}
