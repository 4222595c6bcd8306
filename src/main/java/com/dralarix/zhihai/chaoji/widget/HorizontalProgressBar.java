/*
 * Draws a translucent white rounded track across the full width, then an opaque white rounded bar
 * over it whose width is the progress percentage of the view width.
 */
package com.dralarix.zhihai.chaoji.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Flat horizontal progress bar, 0 to 100. */
public class HorizontalProgressBar extends View {
    private final Paint back = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint front = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        back.setColor(0x33FFFFFF);
        front.setColor(0xFFFFFFFF);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 stores 100 and -5 stores 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives both ends semicircles.
        float r = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, back);
        // Example: progress 40 on a 200 px wide view fills to x = 80; at 0 the bar has no width.
        canvas.drawRoundRect(0, 0, getWidth() * progress / 100f, getHeight(), r, r, front);
    }
}
