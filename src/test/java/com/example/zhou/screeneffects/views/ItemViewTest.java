/*
 * Checks ItemView by its own children, found by the ids icons and titles. Switching the checked
 * state must swap the icon between the two resources and the title colour between the default and
 * checked colours. The colour and drawable setters must only store a value, or swap the icon, for
 * the state the item is currently in.
 */
package com.example.zhou.screeneffects.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhou.screeneffects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemViewTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a fresh item and its children.
     */
    private final ItemView item = new ItemView(RuntimeEnvironment.getApplication());
    private final ImageView icon = item.findViewById(R.id.icons);
    private final TextView title = item.findViewById(R.id.titles);

    @Test
    public void checkingSwitchesTheIconAndTheTitleColour() {
        item.initialize(R.drawable.heads2, R.drawable.heads4, "tab");
        item.setTextCheckedColor(Color.BLUE);
        item.setChecked(true);
        assertEquals(R.drawable.heads4, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(Color.BLUE, title.getCurrentTextColor());
        item.setChecked(false);
        assertEquals(R.drawable.heads2, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Before any setTextDefaultColor call, an unchecked title has this built-in colour.
        assertEquals(0x56000000, title.getCurrentTextColor());
        // A new colour waits for the next setChecked.
        item.setTextDefaultColor(Color.RED);
        assertEquals(0x56000000, title.getCurrentTextColor());
        item.setChecked(false);
        assertEquals(Color.RED, title.getCurrentTextColor());
    }

    @Test
    public void theDrawableSettersChangeOnlyTheCurrentStatesIcon() {
        // With the item checked, setSelectedDrawable replaces the visible icon, while
        // setDefaultDrawable must leave it unchanged.
        item.setChecked(true);
        Drawable checked = new ColorDrawable(Color.GREEN);
        item.setSelectedDrawable(checked);
        assertSame(checked, icon.getDrawable());
        item.setDefaultDrawable(new ColorDrawable(Color.RED));
        assertSame(checked, icon.getDrawable());
    }
}
