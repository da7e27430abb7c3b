/*
 * Tests the Settings screen: the sound toggle on its fourth quadrant, the state of that toggle
 * after leaving and reopening the screen, and the ad view placed on it. It also checks that the
 * first three Settings quadrants and all four Account quadrants open their screens.
 */
package com.alnodor.twosquared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.customClasses.MenuButtons;
import com.alnodor.twosquared.fragments.AccountFragment;
import com.alnodor.twosquared.fragments.BackgroundFragment;
import com.alnodor.twosquared.fragments.CityFragment;
import com.alnodor.twosquared.fragments.FriendsFragment;
import com.alnodor.twosquared.fragments.MessagesFragment;
import com.alnodor.twosquared.fragments.StoreFragment;
import com.alnodor.twosquared.fragments.UsernameFragment;
import com.google.android.gms.ads.AdView;
import org.junit.Test;

/** The settings screen toggles sound and opens its screens; the account hub opens its four. */
public class SettingsAccountTest extends AppTestBase {

    /**
     * Checks that three things agree: the button label, the music player's left volume (1 or 0)
     * and the AudioEnabled preference. The default !on makes the check fail when the preference
     * was never written.
     */
    private void assertSound(boolean on) {
        assertEquals(on ? "SOUND ON" : "SOUND OFF",
                ((MenuButtons) screen().getView().findViewById(R.id.menu_button_4)).getText().toString());
        assertEquals(on ? 1F : 0F, shadowOf(activity.player).getLeftVolume(), 0F);
        assertEquals(on, BaseActivity.prefs.getBoolean("AudioEnabled", !on));
    }

    @Test
    public void soundTurnsOffAndOnAndIsShownAgain() {
        tap(R.id.quadrant_3);
        assertSound(true);
        // The ad container's first child must be an AdView with a nonzero minimum height.
        View ad = ((ViewGroup) screen().getView().findViewById(R.id.adLinearLayout2)).getChildAt(0);
        assertTrue(ad instanceof AdView && ad.getMinimumHeight() > 0);
        tap(R.id.quadrant_4);
        assertSound(false);
        // Leaving and reopening Settings must show the state stored in preferences.
        back();
        tap(R.id.quadrant_3);
        assertSound(false);
        tap(R.id.quadrant_4);
        assertSound(true);
    }

    @Test
    public void settingsAndAccountQuadrantsOpenTheirScreens() {
        tap(R.id.quadrant_3);
        Class<?>[] settings = {AccountFragment.class, BackgroundFragment.class, StoreFragment.class};
        int[] quadrants = {R.id.quadrant_1, R.id.quadrant_2, R.id.quadrant_3, R.id.quadrant_4};
        // Only three quadrants are tried, since the fourth is the sound toggle.
        for (int i = 0; i < 3; i++) {
            tap(quadrants[i]);
            assertTrue(settings[i].isInstance(screen()));
            back();
        }
        // From Settings, quadrant 1 opens Account, whose four quadrants are checked in order.
        tap(R.id.quadrant_1);
        Class<?>[] account = {UsernameFragment.class, CityFragment.class, MessagesFragment.class, FriendsFragment.class};
        for (int i = 0; i < 4; i++) {
            tap(quadrants[i]);
            assertTrue(account[i].isInstance(screen()));
            back();
            assertTrue(screen() instanceof AccountFragment);
        }
    }
}
