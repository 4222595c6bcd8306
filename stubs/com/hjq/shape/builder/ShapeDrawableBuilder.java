// Stand-in for com.hjq:shapeview (no registry here serves it): the background builder of a shape
// view. Only the solid fill the app sets; intoBackground() puts it on the view.
package com.hjq.shape.builder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class ShapeDrawableBuilder {
    private final View view;
    private int solidColor;
    private int[] solidGradientColors;
    private float radius;

    public ShapeDrawableBuilder(View view, float radius) {
        this.view = view;
        this.radius = radius;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeDrawableBuilder clearSolidGradientColors() {
        solidGradientColors = null;
        return this;
    }

    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        if (solidGradientColors != null) {
            drawable.setColors(solidGradientColors);
        } else {
            drawable.setColor(solidColor);
        }
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }
}
