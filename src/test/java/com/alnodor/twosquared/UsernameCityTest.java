/*
 * Drives the account screens by tapping from the menu into settings and then account, and checks
 * each result in two places: shared prefs and the in-memory database under Users/<uid>. One test
 * sets the username, another shows the hidden support dialog and its logging controls, and the
 * last picks a city. The user helper reads one database field and yes confirms the latest dialog,
 * and both wait for posted main-thread work first.
 */
package com.alnodor.twosquared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.fragments.AccountFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Username set once (blank ignored), stored name synced, support dialog; city picked. */
public class UsernameCityTest extends AppTestBase {
    /** Menu, Settings, Account, then the account quadrant given. */
    private void openAccount(int quadrant) {
        tap(R.id.quadrant_3);
        tap(R.id.quadrant_1);
        tap(quadrant);
    }

    /**
     * The database stub posts onDataChange to the main looper, so value[0] is filled only once
     * idle() runs the queue. The one-slot array lets the anonymous listener hand the value back. A
     * field that was never written comes back as null.
     */
    private Object user(String field) {
        Object[] value = new Object[1];
        db.child("Users").child(uid()).child(field).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    private void yes() {
        // idle() runs the work the confirmation posted, such as database listener calls, before
        // the caller asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void submitName(String name) {
        ((EditText) screen().getView().findViewById(R.id.myUserNameInput)).setText(name);
        tap(R.id.submitmyNameBut);
        yes();
        // Whether or not the name was accepted, confirming returns to the account screen.
        assertTrue(screen() instanceof AccountFragment);
    }

    @Test
    public void blankNameIsIgnoredThenNameIsSet() {
        openAccount(R.id.quadrant_1);
        // A name of only spaces counts as blank, so nothing is stored in prefs or in the database.
        // The later " Sam " is trimmed and stored as "Sam".
        submitName("   ");
        assertEquals("", BaseActivity.prefs.getString("username", ""));
        assertNull(user("username"));
        // From the account screen, quadrant_1 reopens the username screen for the second try.
        tap(R.id.quadrant_1);
        submitName(" Sam ");
        assertEquals("Sam", BaseActivity.prefs.getString("username", ""));
        assertEquals("Sam", user("username"));
    }

    @Test
    public void storedNameIsShownAndSyncedAndFiveTapsOpenSupport() {
        // The name is stored in prefs before the screen opens, so opening it copies "Sam" into the
        // database.
        BaseActivity.prefsEditor.putString("username", "Sam").commit();
        openAccount(R.id.quadrant_1);
        assertEquals("Sam", user("username"));
        back();
        // After the database is changed to "Old", opening the screen again writes the prefs value
        // back. Prefs win over the database.
        db.child("Users").child(uid()).child("username").setValue("Old");
        tap(R.id.quadrant_1);
        assertEquals("Sam", user("username"));
        View view = screen().getView();
        assertEquals("Sam", ((TextView) view.findViewById(R.id.usernameTextView)).getText().toString());
        TextView id = view.findViewById(R.id.userIdTextView);
        assertEquals(BaseActivity.prefs.getString("signedinID", "?"), id.getText().toString());
        // Four taps on the id show no dialog, and the fifth opens the support dialog.
        for (int i = 0; i < 4; i++) tap(id);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tap(id);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button logging = dialog.findViewById(R.id.advancedLogging);
        assertEquals("Turn On Advanced Logging", logging.getText().toString());
        // Each tap flips both the button label and the stored flag. Turning it off also clears the
        // static advancedLogging field.
        tap(logging);
        assertEquals("Turn Off Advanced Logging", logging.getText().toString());
        assertTrue(BaseActivity.prefs.getBoolean("Advanced Logging Enabled", false));
        tap(logging);
        assertEquals("Turn On Advanced Logging", logging.getText().toString());
        assertFalse(BaseActivity.advancedLogging);
        tap(dialog.findViewById(R.id.forceSendLog));
        // The Crashlytics stub logs exceptions under this tag, so the newest entry carries the
        // exception raised by the forced send.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Crashlytics");
        assertEquals("Forcing Crashlytics logs to upload", logs.get(logs.size() - 1).throwable.getMessage());
    }

    @Test
    public void pickCity() {
        openAccount(R.id.quadrant_2);
        RecyclerView rv = screen().getView().findViewById(R.id.cityRV);
        // A RecyclerView creates view holders only after it is measured and laid out. Without
        // this, findViewHolderForAdapterPosition returns null for positions 0 and 1.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        // The default city counts as already stored: choosing it writes nothing.
        tap(rv.findViewHolderForAdapterPosition(1).itemView);
        yes();
        assertNull(user("city"));
        // Position 0 is not the default city, so choosing it writes "New York, NY" to both prefs
        // and the database.
        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        yes();
        assertEquals("New York, NY", BaseActivity.prefs.getString("city", ""));
        assertEquals("New York, NY", user("city"));
    }
}
