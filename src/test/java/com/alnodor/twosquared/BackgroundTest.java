/*
 * Drives the Background screen, reached through Settings, against a temporary storage folder and a
 * database seeded with two themes of fourteen files each. Preferences start with common-northern
 * and rare-clouds unlocked and 1000 coins. The tests check row states, a failed and then a
 * finished download, and selecting a theme after scrolling. They also check the spin dialog when
 * declined, when paid, when coins are short and when nothing is left to unlock.
 */
package com.alnodor.twosquared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.alnodor.twosquared.activities.BaseActivity;
import com.google.firebase.storage.FirebaseStorage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings' Background screen lists themes; download and select one; spin with and without 1000 coins. */
public class BackgroundTest extends AppTestBase {
    /**
     * A fresh folder per test serves as the storage root. resetStorage clears the static root
     * afterwards so it does not leak into other tests.
     */
    @Rule public TemporaryFolder storage = new TemporaryFolder();
    /**
     * For each theme, background is stored as key/key.jpeg and every other field as
     * key/key-field.png, for example rare-clouds/rare-clouds-main.png.
     */
    private static final String[] FIELDS = {"back", "background", "background-reverse", "gameplay", "gameplay-gray",
            "gameplay-red", "long-rect", "long-rect-dark", "long-rect-glow", "long-rect-red", "main", "short-rect", "square", "store"};
    private RecyclerView rv;

    /** Two themes in the database and their files in storage; rare-clouds is owned, epic-tunnel locked; 1000 coins. */
    @Override
    protected void beforeStart() {
        // Runs before the activity starts, so the app sees this data and these preferences on its
        // first read.
        FirebaseStorage.root = storage.getRoot();
        try {
            for (String key : new String[]{"epic-tunnel", "rare-clouds"}) {
                for (String f : FIELDS) {
                    String path = key + "/" + key + (f.equals("background") ? ".jpeg" : "-" + f + ".png");
                    db.child("backgrounds").child(key).child(f).setValue(path);
                    File file = new File(storage.getRoot(), path);
                    file.getParentFile().mkdirs();
                    Files.write(file.toPath(), f.getBytes());
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // commit writes synchronously, so the values are in place before the activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("unlockedBackground", "common-northern|rare-clouds").putInt("coins", 1000).commit();
    }

    @After
    public void resetStorage() {
        FirebaseStorage.root = null;
    }

    /** Menu -> Settings -> Background, with the list laid out. */
    private void openBackgrounds(boolean fromMenu) {
        // From the menu, quadrant_3 opens Settings, and in Settings quadrant_2 opens Background.
        // With fromMenu false the test must already be on Settings.
        if (fromMenu) tap(R.id.quadrant_3);
        tap(R.id.quadrant_2);
        rv = screen().getView().findViewById(R.id.backgroundRV);
        layOut();
    }

    /**
     * Lays the list out at 480 by 800 pixels so its visible rows get view holders, which row
     * relies on.
     */
    private void layOut() {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    private View row(int position, int id) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void downloadThenSelectTheme() {
        openBackgrounds(true);
        // Three rows: row 0 is current, row 1 is locked, and row 2 is owned but not yet
        // downloaded.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(0, R.id.currentThemeView).getVisibility());
        assertEquals(View.VISIBLE, row(1, R.id.lockedLayout).getVisibility());
        Button button = (Button) row(2, R.id.selectdownloadbutton);
        assertEquals("Download", button.getText().toString());

        // A file missing in storage: the spinner goes and Download shows again.
        File missing = new File(storage.getRoot(), "rare-clouds/rare-clouds-store.png");
        // Moving one file away makes the download fail partway. It is put back below.
        assertTrue(missing.renameTo(new File(storage.getRoot(), "moved")));
        tap(button);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Download", button.getText().toString());
        assertEquals(View.GONE, row(2, R.id.progressBar).getVisibility());
        assertTrue(new File(storage.getRoot(), "moved").renameTo(missing));

        tap(button);
        assertEquals("Select", button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
        File dir = new File(activity.getFilesDir(), "backgrounds/rare-clouds");
        assertEquals(13, dir.list().length);

        // A tap on Select makes rare-clouds current in preferences and in the activity, with paths
        // into the downloaded folder. Row 0 then loses its current mark and offers Select.
        tap(button);
        assertEquals("rare-clouds", BaseActivity.prefs.getString("CurrentTheme", ""));
        assertEquals("rare-clouds", activity.getCurrentTheme().getKey());
        assertEquals(new File(dir, "rare-clouds-main.png").getPath(), activity.getCurrentTheme().getMainPath());
        assertEquals(new File(dir, "rare-clouds.jpeg").getPath(), activity.getCurrentTheme().getJpegPath());
        assertEquals(View.VISIBLE, row(2, R.id.currentThemeView).getVisibility());
        assertEquals("Select", ((Button) row(0, R.id.selectdownloadbutton)).getText().toString());
    }

    @Test
    public void selectAfterScrollingChangesNoLockedRow() {
        // Seven more themes make ten rows, so row 9 is reached only by scrolling five times 160
        // pixels. Creating the rare-clouds folder lets its row offer Select without a download.
        for (int i = 1; i <= 7; i++) {
            db.child("backgrounds").child("epic-a" + i).child("background").setValue("epic-a" + i + "/epic-a" + i + ".jpeg");
        }
        new File(activity.getFilesDir(), "backgrounds/rare-clouds").mkdirs();
        openBackgrounds(true);
        assertEquals(10, rv.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            rv.scrollBy(0, 160);
        }
        tap(row(9, R.id.selectdownloadbutton));
        layOut();
        assertEquals(View.VISIBLE, row(9, R.id.currentThemeView).getVisibility());
        // Every laid-out row before position 9 must still show as locked with its button hidden,
        // so selecting must leave other rows, including recycled ones, unchanged.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View cell = rv.getChildAt(i);
            if (rv.getChildAdapterPosition(cell) < 9) {
                assertEquals(View.INVISIBLE, cell.findViewById(R.id.selectdownloadbutton).getVisibility());
                assertEquals(View.VISIBLE, cell.findViewById(R.id.lockedLayout).getVisibility());
            }
        }
    }

    /** Taps Spin, then the dialog's button; gives the dialog's message. */
    private String spin(int answer) {
        tap(R.id.spinForBackgroundButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString();
        tap(dialog.findViewById(answer));
        assertFalse(dialog.isShowing());
        return message;
    }

    @Test
    public void spinUnlocksForCoinsElseSaysWhy() {
        openBackgrounds(true);
        spin(R.id.dialogDenyButton);
        assertEquals(1000, BaseActivity.prefs.getInt("coins", -1));
        // Paying exactly 1000 coins unlocks one new theme, leaving three unlocked and 0 coins.
        // After Back the coin view shows 0.
        assertTrue(spin(R.id.dialogConfirmButton).contains("spend 1000 coins"));
        Set<String> unlocked = new HashSet<>(Arrays.asList(BaseActivity.prefs.getString("unlockedBackground", "").split("\\|")));
        assertEquals(3, unlocked.size());
        assertTrue(unlocked.containsAll(Arrays.asList("common-northern", "rare-clouds")));
        assertEquals(0, BaseActivity.prefs.getInt("coins", -1));
        back();
        assertEquals("0", activity.getCoinView().getCoinText().getText().toString());

        openBackgrounds(false);
        assertTrue(spin(R.id.dialogConfirmButton).contains("need at least 1000 coins"));
        back();
        // With eleven keys unlocked nothing is left to win. Even at 0 coins the all-purchased
        // message comes back instead of the coin one.
        BaseActivity.prefs.edit().putString("unlockedBackground", "common-baseball|common-basketball|common-beach|"
                + "common-desert|common-football|common-leaves|common-snow|common-soccer|epic-tunnel|rare-clouds|rare-wormhole").commit();
        openBackgrounds(false);
        assertTrue(spin(R.id.dialogConfirmButton).contains("purchased all"));
    }
}
