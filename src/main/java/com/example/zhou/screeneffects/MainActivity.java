/*
 * Hosts one effect view at a time in the effect area and replaces it whenever a tab is clicked or
 * a colour is chosen. onCreate builds both tabs and then shows the broken screen. showEffect
 * checks one tab, stops the old view's sound, and swaps in a new view. A colour choice is stored
 * under both preference keys, and the current effect is then rebuilt so the new view picks the
 * colour up. mCheckedTab records which effect that rebuild should recreate.
 */
package com.example.zhou.screeneffects;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;
import com.example.zhou.screeneffects.views.BrokenScreenView;
import com.example.zhou.screeneffects.views.ElectricScreenView;
import com.example.zhou.screeneffects.views.ItemView;

/**
 * Shows the effect of the checked bottom tab above the tabs. The options menu picks the colour of
 * both effects.
 */
public class MainActivity extends Activity {
    private FrameLayout mEffectArea;
    private ItemView mBrokenTab;
    private ItemView mElectricTab;
    /**
     * The tab whose effect is showing; onOptionsItemSelected passes it back to showEffect to
     * rebuild the same effect.
     */
    private ItemView mCheckedTab;
    private View mEffect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mEffectArea = findViewById(R.id.effect_area);
        mBrokenTab = initTab(R.id.broken_tab, R.string.broken_screen);
        mElectricTab = initTab(R.id.electric_tab, R.string.electric_screen);
        // This must run after both initTab calls, because showEffect compares the tab with
        // mBrokenTab and mElectricTab.
        showEffect(mBrokenTab);
    }

    private ItemView initTab(int id, int title) {
        ItemView tab = findViewById(id);
        tab.initialize(R.drawable.tab_normal, R.drawable.tab_checked, getString(title));
        tab.setTextCheckedColor(0xFF1E88E5);
        tab.setOnClickListener(v -> showEffect((ItemView) v));
        return tab;
    }

    /**
     * Checks the tab and shows a new view of its effect, which reads the saved colour.
     */
    private void showEffect(ItemView tab) {
        mCheckedTab = tab;
        mBrokenTab.setChecked(tab == mBrokenTab);
        mElectricTab.setChecked(tab == mElectricTab);
        // This must come before removeAllViews and the reassignment of mEffect, since mEffect is
        // the only reference to the outgoing view. Skipping it would leave that view's SoundPool
        // unreleased.
        stopSound();
        mEffectArea.removeAllViews();
        // A new instance is built every time, so any cracks or touch state held by the previous
        // view are dropped.
        mEffect = tab == mBrokenTab ? new BrokenScreenView(this, null) : new ElectricScreenView(this, null);
        mEffectArea.addView(mEffect);
    }

    private void stopSound() {
        if (mEffect instanceof BrokenScreenView) {
            ((BrokenScreenView) mEffect).StopSound();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] colours = getResources().getStringArray(R.array.colours);
        for (int i = 0; i < colours.length; i++) {
            // Each item's id and order are its array index, and onOptionsItemSelected stores
            // getItemId as that index. For example, the fourth entry has id 3.
            menu.add(Menu.NONE, i, i, colours[i]);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Saves the chosen colour's index, 0 to 3, for both effects.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SPUtils.getInstance().put("pKey", item.getItemId());
        SPUtils.getInstance().put("colorKey", item.getItemId());
        // The view on screen keeps the colour it read when it was built, so a new one must be made
        // for the choice to show.
        showEffect(mCheckedTab);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The same stop as a tab switch, so the sound of the last broken-screen view is also
        // stopped when the activity ends.
        stopSound();
        super.onDestroy();
    }
}
