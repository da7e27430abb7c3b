package com.alnodor.twosquared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.customClasses.GameButton;
import com.alnodor.twosquared.fragments.GameOverFragment;
import com.alnodor.twosquared.fragments.GamePlayFragment;
import com.alnodor.twosquared.fragments.Selection;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Games played from the menu's Play quadrant, their ticks driven on Robolectric's clock. The game
 * package is instrumented so that its System.nanoTime, like its loopers, follows that clock.
 */
@Config(instrumentedPackages = "com.alnodor.twosquared.fragments")
public class GamePlayTest extends AppTestBase {
    /**
     * The four game buttons that find() searches.
     */
    private static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};

    /** A shown game button in the given state with the given text (any text if null), or null. */
    private GameButton find(int state, String text) {
        for (int id : BUTTONS) {
            GameButton b = screen().getView().findViewById(id);
            if (b.isShown() && b.getButtonState() == state && (text == null || text.equals(b.getText().toString()))) {
                return b;
            }
        }
        return null;
    }

    private View view(int id) {
        return screen().getView().findViewById(id);
    }

    private int star(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Plays for ms of the fake clock in 50 ms steps: each step advances the clock, lets the game's
     * background loopers run what fell due, then the main looper. With keepUp, a player taps every
     * shown lit number one above the score.
     */
    private void run(long ms, boolean keepUp) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper()) {
                    // A game thread may quit between getAllLoopers() and idle(), which then
                    // throws.
                    try {
                        shadowOf(looper).idle();
                    } catch (IllegalStateException quitMeanwhile) {
                        // the game quit this thread while it was being idled
                    }
                }
            }
            idle();
            // The search is repeated after every tap, since each tap changes the score and which
            // buttons show.
            for (GameButton next; keepUp && (next = find(1, String.valueOf(Selection.selection + 1))) != null; ) {
                tap(next);
            }
        }
    }

    /** The player of the last sound the game made. */
    private MediaPlayer sound() throws ReflectiveOperationException {
        // Reads the private mediaPlayer field, so renaming it breaks this test.
        Field field = GamePlayFragment.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(screen());
    }

    @Test
    public void rightTapScoresWrongTapRevivesThroughTheAdThenLevelTwoAndGameOver() throws ReflectiveOperationException {
        // The 61 s level length below is measured from this fake-clock time.
        long start = SystemClock.uptimeMillis();
        tap(R.id.quadrant_1);
        GameButton one = null;
        // Waits at most 200 steps of 50 ms (10 s) for a lit "1".
        for (int i = 0; i < 200 && (one = find(1, "1")) == null; i++) {
            run(50, false);
        }
        tap(one);
        assertEquals(1, Selection.selection);
        assertEquals(0, one.getButtonState());
        MediaPlayer blip = sound();
        // Play on past the fastest level-1 lighting before the wrong tap; each tap's sound frees the one before.
        run(8000, true);
        // Releasing a sound's player when the next plays leaves this first one in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(blip).getState());

        GameButton wrong = find(0, null);
        tap(wrong);
        assertEquals(2, wrong.getButtonState());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Accepting the revive offer starts a countdown from 3.
        offer.findViewById(R.id.dialogConfirmButton).performClick();
        idle();
        assertFalse(offer.isShowing());
        assertEquals("3", ((TextView) view(R.id.CountDownTimer)).getText().toString());

        // The level ends 61 s after the start, also after a revive; level 2 begins 3 s later.
        for (int i = 0; i < 1400 && view(R.id.levelTextView).getVisibility() != View.VISIBLE; i++) {
            run(50, true);
        }
        long levelEnd = SystemClock.uptimeMillis() - start;
        // The 500 ms window leaves room for the 50 ms step size and the steps taken after the
        // level ends.
        assertTrue(levelEnd >= 61000 && levelEnd < 61500);
        assertEquals(View.INVISIBLE, view(R.id.button1).getVisibility());
        assertTrue(Selection.selection > 100);
        // 3200 ms covers the 3 s gap before level 2 hides the level text.
        run(3200, true);
        assertEquals(View.INVISIBLE, view(R.id.levelTextView).getVisibility());
        run(1000, true);
        int score = Selection.selection;

        // A second wrong tap brings no new offer: the latest dialog is still the first one, now
        // hidden.
        tap(find(0, null));
        assertTrue(ShadowDialog.getLatestDialog() == offer && !offer.isShowing());
        // The round ends between 2.5 s and 3.5 s after the losing tap.
        run(2500, false);
        assertTrue(screen() instanceof GamePlayFragment);
        run(1000, false);
        assertTrue(screen() instanceof GameOverFragment);
        assertEquals(String.valueOf(score), ((TextView) view(R.id.scoreTextView)).getText().toString());
        assertEquals(R.drawable.star, star(R.id.star2));
        assertEquals(R.drawable.star_empty, star(R.id.star3));
    }

    @Test
    public void rewardAndFourLitWithoutReviveEndTheRoundAfterTheDelay() {
        // Revive is disabled here, so no offer dialog appears. The preference is expected back to
        // true by the end.
        BaseActivity.prefs.edit().putBoolean("CanRevive", false).commit();
        tap(R.id.quadrant_1);
        tap(R.id.rewardButton);
        // The reward button adds coins to reach 20 and then hides itself.
        assertEquals(20, activity.getCoinView().getCoins());
        assertEquals(View.GONE, view(R.id.rewardButton).getVisibility());
        // Leaving the app mid-game stops the lighting; coming back resumes it.
        run(2500, false);
        controller.pause();
        run(3000, false);
        controller.resume();

        // Waits at most 400 steps (20 s) for a button in state 2, then expects all four in that
        // state.
        for (int i = 0; i < 400 && find(2, null) == null; i++) {
            run(50, false);
        }
        for (int id : BUTTONS) {
            assertEquals(2, ((GameButton) view(id)).getButtonState());
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(BaseActivity.prefs.getBoolean("CanRevive", false));
        run(2500, false);
        assertTrue(screen() instanceof GamePlayFragment);
        run(1000, false);
        assertTrue(screen() instanceof GameOverFragment);
        // No number was tapped, so the final score is 0.
        assertEquals("0", ((TextView) view(R.id.scoreTextView)).getText().toString());
    }
}
