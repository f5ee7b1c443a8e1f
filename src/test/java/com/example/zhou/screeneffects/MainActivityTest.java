/*
 * Drives the real activity under Robolectric and checks the wiring between the tabs, the effect
 * views and the menu. Helpers borrowed from the view tests touch, draw and inspect the effect
 * currently in the effect area. Private state is read through reflection: the SoundPool's state,
 * and the trim thread. This shows whether a switch or a destroy releases the old view's sound and
 * ends its thread.
 */
package com.example.zhou.screeneffects;

import static com.example.zhou.screeneffects.views.BrokenScreenViewTest.clicked;
import static com.example.zhou.screeneffects.views.BrokenScreenViewTest.draw;
import static com.example.zhou.screeneffects.views.BrokenScreenViewTest.drawn;
import static com.example.zhou.screeneffects.views.BrokenScreenViewTest.soundPool;
import static com.example.zhou.screeneffects.views.BrokenScreenViewTest.touch;
import static com.example.zhou.screeneffects.views.ElectricScreenPaintTest.startsALine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.example.zhou.screeneffects.views.BrokenScreenView;
import com.example.zhou.screeneffects.views.ElectricScreenView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as Android does; `mvn test -Dtest=MainActivityTest` runs it here. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // SPUtils keeps its preferences for the whole test run, so each test starts as a fresh install.
        SPUtils.getInstance().clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Reads SoundPool's private state field, because the public API gives no way to ask whether it
     * was released.
     */
    private static int state(SoundPool pool) {
        return ReflectionHelpers.getField(pool, "mState"); // 0 once released
    }

    private View effect() {
        return ((ViewGroup) activity.findViewById(R.id.effect_area)).getChildAt(0);
    }

    /**
     * Returns the resource id the tab's icon drawable was created from, which tells whether the
     * tab shows its checked or its normal image.
     */
    private int icon(int tab) {
        ImageView icon = activity.findViewById(tab).findViewById(R.id.icons);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** What the effect draws after the finger does the action at (100, 300). */
    private ShadowCanvas drawnAfter(int action) {
        // The event is sent to whichever effect is currently shown, so callers must switch tabs
        // first.
        effect().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, 300, 0));
        return draw(effect());
    }

    @Test
    public void startsWithTheBrokenScreenAndItsTabChecked() {
        assertTrue(effect() instanceof BrokenScreenView);
        assertEquals(R.drawable.tab_checked, icon(R.id.broken_tab));
        assertEquals(R.drawable.tab_normal, icon(R.id.electric_tab));
    }

    @Test
    public void aTouchOnAFreshInstallDrawsTheDefaultCrackAndClicks() {
        touch(effect(), 100, 100);
        assertTrue(drawn(effect())[0].contains("drawable/heads55 at"));
        assertTrue(clicked((BrokenScreenView) effect()));
    }

    @Test
    public void theElectricTabShowsBoltsEndingAtTheFinger() {
        // The pool is taken before the switch, because afterwards the broken-screen view has left
        // the effect area.
        SoundPool brokenSound = soundPool((BrokenScreenView) effect());
        activity.findViewById(R.id.electric_tab).performClick();
        assertEquals(0, state(brokenSound));
        assertEquals(R.drawable.tab_checked, icon(R.id.electric_tab));
        assertEquals(R.drawable.tab_normal, icon(R.id.broken_tab));
        assertTrue(effect() instanceof ElectricScreenView);
        // The finger was at (100, 300), and a bolt's second half starts at its end point, so a
        // line must begin there.
        assertTrue(startsALine(drawnAfter(MotionEvent.ACTION_DOWN), 100, 300));
        // After ACTION_UP the view draws no lines at all.
        assertEquals(0, drawnAfter(MotionEvent.ACTION_UP).getLinePaintHistoryCount());
    }

    @Test
    public void leavingTheAppReleasesTheSoundAndEndsTheTrimThread() throws InterruptedException {
        SoundPool sound = soundPool((BrokenScreenView) effect());
        Thread trim = ReflectionHelpers.getField(effect(), "mTrimThread");
        controller.destroy();
        assertEquals(0, state(sound));
        // Waits at most one second for the thread to stop, so a thread that never ends fails the
        // test rather than hanging it.
        trim.join(1000);
        assertFalse(trim.isAlive());
    }

    @Test
    public void aChosenColourIsSavedAndShown() {
        activity.findViewById(R.id.electric_tab).performClick();
        // Selects item id 3, the fourth colour in the array, through the same path as a real menu
        // tap.
        shadowOf(activity).getOptionsMenu().performIdentifierAction(3, 0);
        assertEquals("绿色", shadowOf(activity).getOptionsMenu().findItem(3).getTitle());
        assertEquals(3, SPUtils.getInstance().getInt("pKey"));
        assertEquals(3, SPUtils.getInstance().getInt("colorKey"));
        // The green colour comes from the electric view rebuilt by onOptionsItemSelected, which
        // read colorKey 3 when it was created.
        assertEquals(Color.GREEN, drawnAfter(MotionEvent.ACTION_MOVE).getDrawnLine(0).paint.getColor());
    }
}
