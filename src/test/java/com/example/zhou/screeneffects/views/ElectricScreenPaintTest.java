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
        int[] colours = {Color.RED, Color.BLUE, Color.WHITE, Color.GREEN};
        for (int colorKey = 0; colorKey < 4; colorKey++) {
            SPUtils.getInstance().put("colorKey", colorKey);
            ElectricScreenPaint paint = new ElectricScreenPaint();
            assertEquals(colours[colorKey], paint.lighnitngGlowPaint.getColor());
            assertEquals(colours[colorKey], paint.lighnitngColorPaintBold.getColor());
            assertEquals(colours[colorKey], paint.lighnitngGlowPaintBold.getColor());
        }
    }

    @Test
    public void aBoltRunsFromTheStartToTheEndPoint() {
        Canvas canvas = new Canvas();
        new ElectricScreenPaint().drawLightning(10, 0, 200, 400, 40, canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        assertTrue(shadow.getLinePaintHistoryCount() > 3);
        assertEquals(10, shadow.getDrawnLine(0).startX, 0);
        assertEquals(0, shadow.getDrawnLine(0).startY, 0);
        // The second half is drawn from the end point back to the displaced midpoint.
        boolean reachesTheEnd = false;
        for (int i = 0; i < shadow.getLinePaintHistoryCount(); i++) {
            reachesTheEnd |= shadow.getDrawnLine(i).startX == 200 && shadow.getDrawnLine(i).startY == 400;
        }
        assertTrue(reachesTheEnd);
    }
}
