/*
 * Plain TextureView subclass with no added behavior; the two constructors cover creation in code
 * and inflation from layout attributes.
 */
package com.dralarix.zhihai.chaoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The TextureView the video screens hand to app.player.VideoPlayer.
 */
public class SafeTextureView extends TextureView {
    public SafeTextureView(Context context) {
        super(context);
    }

    public SafeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
