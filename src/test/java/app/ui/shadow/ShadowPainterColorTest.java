/*
 * Sets red as the shadow colour and checks that all three gradient stops keep red's RGB while
 * their alpha falls from 68 to 20 to 0, and that the paint starts out with the start stop.
 */
package app.ui.shadow;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShadowPainterColorTest {

    @Test
    public void shadowColorFadesOverThreeStops() {
        ShadowPainter painter = new ShadowPainter();
        painter.setShadowColor(Color.RED);
        assertEquals(Color.argb(68, 255, 0, 0), painter.startColor);
        assertEquals(Color.argb(20, 255, 0, 0), painter.middleColor);
        assertEquals(Color.argb(0, 255, 0, 0), painter.endColor);
        assertEquals(painter.startColor, painter.shadowPaint.getColor());
    }
}
