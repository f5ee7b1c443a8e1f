/*
 * Exercises BrokenScreenView through Robolectric's recording canvas and shadow SoundPool, and also
 * supplies helpers that MainActivityTest reuses. Each view is made after pKey is stored, and
 * touches are sent as ACTION_DOWN events. The tests then compare the recorded bitmap draws against
 * positions computed from the finger point, the picture size and the order of the touches.
 */
package com.example.zhou.screeneffects.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.example.zhou.screeneffects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BrokenScreenViewTest {
    public static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** What the view draws, as Robolectric records it. */
    public static ShadowCanvas draw(View view) {
        // A bare Canvas is enough, because Robolectric records the draw calls rather than pixels.
        Canvas canvas = new Canvas();
        view.draw(canvas);
        return shadowOf(canvas);
    }

    /** What the view draws, a line for each bitmap. */
    public static String[] drawn(View view) {
        return draw(view).getDescription().split("\n");
    }

    public static SoundPool soundPool(BrokenScreenView view) {
        return ReflectionHelpers.getField(view, "mSoundPool");
    }

    public static boolean clicked(BrokenScreenView view) {
        return shadowOf(soundPool(view)).wasResourcePlayed(R.raw.click);
    }

    /**
     * The key is saved before the constructor runs, since the test expects the picture to follow
     * the value stored at that point.
     */
    private BrokenScreenView newView(int pKey) {
        SPUtils.getInstance().put("pKey", pKey);
        return new BrokenScreenView(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void touchDrawsTheCrackCentredOnTheFingerAndClicks() {
        BrokenScreenView view = newView(0);
        // The crack is expected at the finger minus half of 96 on each axis: 100-48=52 and
        // 200-48=152.
        touch(view, 100, 200);
        // heads55 is 96 pixels square.
        assertArrayEquals(new String[]{"Bitmap for resource:com.example.zhou.screeneffects:drawable/heads55 at (52,152)"},
                drawn(view));
        assertTrue(clicked(view));
    }

    @Test
    public void fromThe31stTouchTheOldestCrackGoes() {
        BrokenScreenView view = newView(0);
        // The touches land at x 101 to 135. The 30 kept are touches 6 to 35, so the oldest is at x
        // 106-48=58 and y 100-48=52.
        for (int i = 1; i <= 35; i++) {
            touch(view, 100 + i, 100);
        }
        String[] drawn = drawn(view);
        assertEquals(30, drawn.length);
        assertTrue(drawn[0].endsWith("at (58,52)"));
    }

    @Test
    public void everyTwoSecondsOnlyTheOldestCracksGo() throws InterruptedException {
        BrokenScreenView view = newView(0);
        for (int i = 1; i <= 5; i++) {
            touch(view, 100 + i, 100);
        }
        String[] drawn = drawn(view);
        // Waits up to ten rounds of 2.1 seconds, idling the main looper each time so posted
        // removals run, until some crack has gone.
        for (int tries = 0; drawn.length == 5 && tries < 10; tries++) {
            Thread.sleep(2100);
            shadowOf(Looper.getMainLooper()).idle();
            drawn = drawn(view);
        }
        assertTrue(drawn.length < 5);
        for (int i = 0; i < drawn.length; i++) {
            // The survivors must be the newest, in order. With 3 left they are touches 3 to 5, at
            // x 55, 56 and 57.
            assertTrue(drawn[i].endsWith("at (" + (53 + 5 - drawn.length + i) + ",52)"));
        }
    }

    @Test
    public void thePictureFollowsPKey() {
        String[] pictures = {"heads55", "heads2", "heads5", "heads4"};
        for (int pKey = 0; pKey < 4; pKey++) {
            BrokenScreenView view = newView(pKey);
            touch(view, 100, 100);
            assertTrue(drawn(view)[0].contains("drawable/" + pictures[pKey] + " at"));
        }
    }
}
