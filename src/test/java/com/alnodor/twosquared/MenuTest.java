/*
 * Tests the menu with 250 coins stored before start: the first screen, its button texts, the coin
 * counter and the music player. It also checks that each of the four quadrants opens its screen
 * and that back() returns to the menu.
 */
package com.alnodor.twosquared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;
import com.alnodor.twosquared.customClasses.MenuButtons;
import com.alnodor.twosquared.fragments.GamePlayFragment;
import com.alnodor.twosquared.fragments.ImageFragment;
import com.alnodor.twosquared.fragments.MenuFragment;
import com.alnodor.twosquared.fragments.RankingFragment;
import com.alnodor.twosquared.fragments.SettingsFragment;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start shows the menu and the stored coins; each quadrant opens its screen. */
public class MenuTest extends AppTestBase {

    /**
     * commit stores the coins synchronously before the activity starts and reads them.
     */
    @Override
    protected void beforeStart() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit().putInt("coins", 250).commit();
    }

    @Test
    public void startShowsMenuAndCoins() {
        assertTrue(screen() instanceof MenuFragment);
        // The menu buttons are MenuButtons views, read here for their label text.
        assertEquals("PLAY", ((MenuButtons) screen().getView().findViewById(R.id.menu_button_1)).getText().toString());
        assertEquals("HOW TO PLAY", ((MenuButtons) screen().getView().findViewById(R.id.menu_button_4)).getText().toString());
        assertEquals("250", ((TextView) activity.findViewById(R.id.coinTextView)).getText().toString());
        // Background music is already playing on the activity's player at start.
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void quadrantsOpenTheirScreensAndBackReturns() {
        // The arrays are parallel: quadrant i must open screens[i].
        Class<?>[] screens = {GamePlayFragment.class, RankingFragment.class, SettingsFragment.class, ImageFragment.class};
        int[] quadrants = {R.id.quadrant_1, R.id.quadrant_2, R.id.quadrant_3, R.id.quadrant_4};
        for (int i = 0; i < 4; i++) {
            tap(quadrants[i]);
            assertTrue(screens[i].isInstance(screen()));
            back();
            assertTrue(screen() instanceof MenuFragment);
        }
    }
}
