/*
 * Tests the game-over screen, which reads the score from the static Selection.selection and gets
 * the level through newInstance. Before the app starts, preferences are seeded with a high score
 * and a coin count. Once the fragment is shown and idled, the tests check the displayed score and
 * career high, the coin total, the stars filled for the level, the stored high score, the unlocked
 * backgrounds and the score written to the database. Each of the four buttons must open its screen
 * and come back with back().
 */
package com.alnodor.twosquared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.alnodor.twosquared.fragments.FriendsFragment;
import com.alnodor.twosquared.fragments.GameOverFragment;
import com.alnodor.twosquared.fragments.GamePlayFragment;
import com.alnodor.twosquared.fragments.MenuFragment;
import com.alnodor.twosquared.fragments.RankingFragment;
import com.alnodor.twosquared.fragments.Selection;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The game-over screen after a 160-point game on level 2, with an earlier high of 100. */
public class GameOverTest extends AppTestBase {
    /**
     * This is the same preferences file that beforeStart seeds and the assertions read.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    /**
     * The field receives the score from the listener, which cannot assign a local variable.
     */
    private Object sent;

    @Override
    protected void beforeStart() {
        // An earlier high of 100 and 10 coins; the coin view shows 90 after this game.
        prefs.edit().putInt("HighScore", 100).putInt("coins", 10).commit();
    }

    private View view(int id) {
        return screen().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Gives the resource id the star's drawable was created from, so a filled star and an empty
     * star can be told apart.
     */
    private int star(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsAndSavesTheGameAwardsCoinsUnlocksAndOpensItsButtons() {
        // The score has to be set in Selection.selection before the fragment is created;
        // newInstance only carries the level, here 2.
        Selection.selection = 160;
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, GameOverFragment.Companion.newInstance(2)).addToBackStack(null).commit();
        idle();
        assertEquals("160", text(R.id.scoreTextView));
        assertEquals("Career High: 160", text(R.id.careerHighTextView));
        assertEquals(90, activity.getCoinView().getCoins());
        assertEquals(R.drawable.star, star(R.id.star2));
        assertEquals(R.drawable.star_empty, star(R.id.star3));
        assertEquals(160, prefs.getInt("HighScore", 0));
        // Unlocked backgrounds are stored as one '|'-separated string.
        assertEquals("common-northern|rare-neon", prefs.getString("unlockedBackground", null));
        db.child("Users").child(uid()).child("score").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                sent = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        // The database may return any number type, so the value is compared through Number.
        assertEquals(160, ((Number) sent).intValue());

        int[] buttons = {R.id.mainMenuButton, R.id.playAgainButton, R.id.rankingButton, R.id.messageButton};
        Class<?>[] screens = {MenuFragment.class, GamePlayFragment.class, RankingFragment.class, FriendsFragment.class};
        // Coins are checked again after the loop to confirm that leaving and returning to this
        // screen awards nothing more.
        for (int i = 0; i < 4; i++) {
            tap(buttons[i]);
            assertTrue(screens[i].isInstance(screen()));
            back();
            assertTrue(screen() instanceof GameOverFragment);
        }
        assertEquals(90, activity.getCoinView().getCoins());
    }

    @Test
    public void firstScoreOf300UnlocksTheEpicPack() {
        // Raising the old high to 200 makes 300 a new high on level 3, which unlocks
        // "epic-panther" instead of "rare-neon".
        prefs.edit().putInt("HighScore", 200).commit();
        Selection.selection = 300;
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, GameOverFragment.Companion.newInstance(3)).commit();
        idle();
        assertEquals("common-northern|epic-panther", prefs.getString("unlockedBackground", null));
    }
}
