/*
 * Holds the path and paints for drawing a shadow, plus gradient stops derived from one base color.
 * setShadowColor keeps that color's RGB at three alpha levels and gives the strongest to
 * shadowPaint. The static position arrays hold stops for three- and four-color gradients.
 */
package app.ui.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {

    public static final int[] threeStopColors;

    public static final float[] threeStopPositions;

    public static final int[] fourStopColors;

    public static final float[] fourStopPositions;
    public final Path path;
    public Paint transparentPaint;

    public final Paint primaryFillPaint;

    public final Paint secondaryFillPaint;

    public final Paint shadowPaint;

    public int startColor;

    public int middleColor;

    public int endColor;

    static {
        threeStopColors = new int[3];
        threeStopPositions = new float[]{0.0f, 0.5f, 1.0f};
        fourStopColors = new int[4];

        // The repeated 0.0 places the first two colors at the same start position, which gives a
        // hard edge instead of a blend.
        fourStopPositions = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
    }

    public ShadowPainter() {
        Path path = new Path();

        this.path = path;
        Paint paint = new Paint();
        transparentPaint = paint;
        Paint paint2 = new Paint();
        shadowPaint = paint2;

        // Must come after shadowPaint is assigned, because setShadowColor writes to it.
        setShadowColor(-16777216);

        transparentPaint.setColor(0);
        Paint paint3 = new Paint(4);
        primaryFillPaint = paint3;
        paint3.setStyle(Paint.Style.FILL);

        // The copy takes the primary paint's flags and fill style as they are now; later changes
        // to either paint do not affect the other.
        secondaryFillPaint = new Paint(paint3);

    }

    // Derives the gradient colors from the base color with falling alpha.
    public final void setShadowColor(int color) {
        // setAlphaComponent replaces only the alpha and keeps RGB, so the three colors share one
        // hue. On the 0 to 255 scale, 68 is about 27 percent, 20 about 8 percent, and 0 is fully
        // transparent.
        this.startColor = ColorUtils.setAlphaComponent(color, 68);
        this.middleColor = ColorUtils.setAlphaComponent(color, 20);

        this.endColor = ColorUtils.setAlphaComponent(color, 0);
        this.shadowPaint.setColor(this.startColor);
    }
}
