/*
 * Robolectric tests of the friends list, message composing, the messages list and friend-request
 * handling, all run against the shared database reference and the signed-in user's node under
 * Users/uid(). beforeStart seeds a stored high score and three user records before the app starts.
 * The helpers then work together: openAccount walks the menu to an Account screen, list lays out a
 * RecyclerView so that row can reach its rows, and read fetches a database path once so tests can
 * check what the app wrote. Every test follows the same order: write data, navigate, then assert
 * on the screen, toasts and database contents.
 */
package com.alnodor.twosquared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.customClasses.Label;
import com.alnodor.twosquared.customClasses.Message;
import com.alnodor.twosquared.customClasses.Request;
import com.alnodor.twosquared.fragments.AccountFragment;
import com.alnodor.twosquared.fragments.ComposeMessageFragment;
import com.alnodor.twosquared.fragments.FriendsFragment;
import com.alnodor.twosquared.fragments.MessageViewFragment;
import com.alnodor.twosquared.fragments.MessagesFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Friends and compose, reading messages, answering friend requests (Settings, Account). */
public class FriendsMessagesTest extends AppTestBase {

    @Override
    protected void beforeStart() {
        // commit writes synchronously, so the value is stored before the activity reads the
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit().putInt("HighScore", 42).commit();
        // Each entry is "key:uniqueID:username", so split gives the node key, the uniqueID and the
        // name; "b:bbbb:Bob" becomes Users/b = {uniqueID: bbbb, username: Bob}. Friends and
        // senders are stored by uniqueID, and the app shows the matching username.
        for (String p : new String[] {"a:aaaa:Ann", "b:bbbb:Bob", "c:cccc:Cy"}) {
            String[] f = p.split(":");
            Map<String, Object> user = new HashMap<>();
            user.put("uniqueID", f[1]);
            user.put("username", f[2]);
            db.child("Users").child(f[0]).setValue(user);
        }
    }

    /** Opens Account's quadrant (3: Messages, 4: Friends) from the menu. */
    private void openAccount(int quadrant) {
        // Quadrant 3 of the menu opens Settings and quadrant 1 of Settings opens Account; the
        // given quadrant is then tapped on the Account screen.
        tap(R.id.quadrant_3);
        tap(R.id.quadrant_1);
        tap(quadrant);
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, so without this
     * findViewHolderForAdapterPosition would return null; the 480x800 box decides how many rows
     * exist.
     */
    private RecyclerView list(int id) {
        RecyclerView rv = screen().getView().findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        idle();
        return rv;
    }

    private TextView row(RecyclerView rv, int i) {
        // Each row's item view is a single TextView; the position must be among the rows laid out
        // by list.
        return (TextView) rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * The one-element array lets the anonymous listener hand back its result, since it can only
     * capture effectively final locals; the result stays null if the path holds nothing or the
     * read is cancelled.
     */
    private Object read(String path) {
        Object[] value = new Object[1];
        db.child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {}
        });
        // Idling lets the listener fire before the value is returned.
        idle();
        return value[0];
    }

    private String text(int id) {
        return ((TextView) screen().getView().findViewById(id)).getText().toString();
    }

    @Test
    public void sendMessageToTwoFriends() {
        for (String id : new String[] {"aaaa", "bbbb", "cccc"}) {
            // Friends are keyed by uniqueID, and the list shows them in key order: aaaa, bbbb,
            // cccc.
            db.child("Users").child(uid()).child("friends").child(id).setValue(new Label(id));
        }
        openAccount(R.id.quadrant_4);
        assertTrue(screen() instanceof FriendsFragment);
        tap(R.id.selectBut);
        // Tapping select with no friend chosen only shows a toast and stays on the list.
        assertEquals("No Friends Selected", ShadowToast.getTextOfLatestToast());

        RecyclerView rv = list(R.id.friendlistRV);
        assertEquals("Cy", row(rv, 2).getText().toString());
        // Rows rebound after a change keep no lookup of the friend they showed before.
        db.child("Users").child(uid()).child("friends").child("aaaa").removeValue();
        // The list is laid out again so its rows reflect the removal before the rename is made.
        rv = list(R.id.friendlistRV);
        db.child("Users/a/username").setValue("Anna");
        idle();
        assertEquals("Bob", row(rv, 0).getText().toString());
        assertEquals("Cy", row(rv, 1).getText().toString());
        db.child("Users").child(uid()).child("friends").child("aaaa").setValue(new Label("aaaa"));
        rv = list(R.id.friendlistRV);
        for (int i : new int[] {0, 1, 2, 2}) { // Cy tapped twice: not selected
            tap(row(rv, i));
        }
        tap(R.id.selectBut);
        assertTrue(screen() instanceof ComposeMessageFragment);
        // The subject is built from the stored high score of 42.
        assertEquals("Subject: I got 42!", text(R.id.subjectID));

        EditText input = screen().getView().findViewById(R.id.messageCont);
        // Text that is only whitespace counts as empty.
        input.setText("   ");
        tap(R.id.sendbutton);
        assertEquals("Message is empty", ShadowToast.getTextOfLatestToast());
        input.setText("Hi");
        tap(R.id.sendbutton);
        assertTrue(screen() instanceof FriendsFragment);

        // The sender is identified by the signedinID preference, which every sent message carries
        // as "from".
        String me = BaseActivity.prefs.getString("signedinID", "");
        for (String user : new String[] {"a", "b"}) {
            Map<?, ?> messages = (Map<?, ?>) read("Users/" + user + "/messages");
            assertEquals(1, messages.size());
            // Friends a and b each get exactly one message, stored under a generated key, so its
            // value is taken from the first entry.
            assertEquals(Map.of("message", "Hi", "from", me, "subject", "Subject: I got 42!"), messages.values().iterator().next());
        }
        // Cy was tapped twice, which deselects him, so no message is written for him.
        assertNull(read("Users/c/messages"));
    }

    @Test
    public void readMessageThenItIsDeleted() {
        // The message comes from aaaa and the request from bbbb; the rows show names looked up
        // from those uniqueIDs, with the message listed before the request.
        db.child("Users").child(uid()).child("messages").child("m1").setValue(new Message("Hello", "aaaa", "Subject: I got 7!"));
        db.child("Users").child(uid()).child("requests").child("r1").setValue(new Request("bbbb"));
        openAccount(R.id.quadrant_3);
        RecyclerView rv = list(R.id.messageRV);
        assertEquals("Ann sent you a message!", row(rv, 0).getText().toString());
        assertEquals("Bob added you as a friend", row(rv, 1).getText().toString());

        tap(row(rv, 0));
        assertTrue(screen() instanceof MessageViewFragment);
        assertEquals("FROM:Ann", text(R.id.fromRE));
        assertEquals("Subject: I got 7!", text(R.id.subjectRE));
        assertEquals("Hello", text(R.id.messageRE));
        // Leaving the message view deletes the read message; since m1 was the only one, the whole
        // messages node is gone.
        tap(R.id.backRE);
        assertNull(read("Users/" + uid() + "/messages"));
        assertTrue(screen() instanceof MessagesFragment);
        rv = list(R.id.messageRV);
        // Only the request row is left.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Bob added you as a friend", row(rv, 0).getText().toString());

        // A new message rebinds the row; renaming the sender it showed before leaves it alone.
        db.child("Users").child(uid()).child("messages").child("m2").setValue(new Message("Yo", "aaaa", "Subject: I got 3!"));
        rv = list(R.id.messageRV);
        db.child("Users/b/username").setValue("Bobby");
        idle();
        assertEquals("Ann sent you a message!", row(rv, 0).getText().toString());
    }

    @Test
    public void acceptOneRequestAndDeclineAnother() {
        // User a already has a friend, so accepting must add to a's list rather than replace it.
        db.child("Users/a/friends/cccc").setValue(new Label("cccc"));
        String requests = "Users/" + uid() + "/requests/";
        db.child(requests + "r1").setValue(new Request("aaaa"));
        // r1 and r2 are duplicate requests from the same sender.
        db.child(requests + "r2").setValue(new Request("aaaa"));
        db.child(requests + "r3").setValue(new Request("bbbb"));
        openAccount(R.id.quadrant_3);
        tap(row(list(R.id.messageRV), 0));
        // The positive button accepts the request and returns to the Account screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen() instanceof AccountFragment);
        String me = BaseActivity.prefs.getString("signedinID", "");
        // The player gains aaaa only once, even though two requests came from aaaa.
        assertEquals("{aaaa={name=aaaa}}", read("Users/" + uid() + "/friends").toString());
        // Accepting also adds the player to the sender's friends, next to the friend a already
        // had.
        assertEquals(new HashMap<>(Map.of("cccc", Map.of("name", "cccc"), me, Map.of("name", me))), read("Users/a/friends"));
        // The sender may drop the player again: the accepted request does not write it back.
        db.child("Users/a/friends/" + me).removeValue();
        idle();
        assertEquals(Map.of("cccc", Map.of("name", "cccc")), read("Users/a/friends"));
        // Both requests from aaaa are removed, leaving only r3 from bbbb.
        assertEquals("{r3={from=bbbb}}", read(requests).toString());

        // Quadrant 3 of the Account screen opens Messages.
        tap(R.id.quadrant_3);
        tap(row(list(R.id.messageRV), 0));
        // The negative button declines: the request is deleted, bbbb gains no friends and the
        // player's list stays unchanged.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(read(requests));
        assertNull(read("Users/b/friends"));
        assertEquals("{aaaa={name=aaaa}}", read("Users/" + uid() + "/friends").toString());
    }
}
