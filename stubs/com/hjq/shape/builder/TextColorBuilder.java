// Stand-in for com.hjq:shapeview (no registry here serves it): the text colour builder of a shape
// text view; intoTextColor() applies it.
package com.hjq.shape.builder;

import android.widget.TextView;

public final class TextColorBuilder {
    private final TextView view;
    private int textColor;

    public TextColorBuilder(TextView view) {
        this.view = view;
        this.textColor = view.getCurrentTextColor();
    }

    public TextColorBuilder setTextColor(int color) {
        textColor = color;
        return this;
    }

    public void intoTextColor() {
        view.setTextColor(textColor);
    }
}
