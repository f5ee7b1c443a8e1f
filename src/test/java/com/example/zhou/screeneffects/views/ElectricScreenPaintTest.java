/*
 * Checks two things about ElectricScreenPaint. Each new paint takes its glow and bold colours from
 * colorKey, and a bolt drawn on a Robolectric canvas includes lines starting at both of its end
 * points. startsALine is shared with MainActivityTest to find where a bolt ends.
 */
package com.example.zhou.screeneffects.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Color;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class ElectricScreenPaintTest {
    @Test
    public void theGlowFollowsColorKey() {
        // The index is the colorKey value, so 0 gives red and 3 gives green. A new paint is built
        // for each key because the colour is read at construction.
        int[] colours = {Color.RED, Color.BLUE, Color.WHITE, Color.GREEN};
        for (int colorKey = 0; colorKey < 4; colorKey++) {
            SPUtils.getInstance().put("colorKey", colorKey);
            ElectricScreenPaint paint = new ElectricScreenPaint();
            assertEquals(colours[colorKey], paint.lightningGlowPaint.getColor());
            assertEquals(colours[colorKey], paint.lightningColorPaintBold.getColor());
            assertEquals(colours[colorKey], paint.lightningGlowPaintBold.getColor());
        }
    }

    /** Whether a line drawn on the canvas starts at (x, y). */
    public static boolean startsALine(ShadowCanvas canvas, float x, float y) {
        for (int i = 0; i < canvas.getLinePaintHistoryCount(); i++) {
            // Exact float comparison is enough here, as the expected values are the very
            // coordinates passed in.
            if (canvas.getDrawnLine(i).startX == x && canvas.getDrawnLine(i).startY == y) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aBoltRunsFromTheStartToTheEndPoint() {
        Canvas canvas = new Canvas();
        new ElectricScreenPaint().drawLightning(10, 0, 200, 400, 40, canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        // More than three lines shows the bolt was split by the recursion rather than drawn as one
        // straight segment.
        assertTrue(shadow.getLinePaintHistoryCount() > 3);
        assertTrue(startsALine(shadow, 10, 0));
        // The second half is drawn from the end point back to the displaced midpoint.
        assertTrue(startsALine(shadow, 200, 400));
    }
}
