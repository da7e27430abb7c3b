/*
 * Tests the ranking screen's global, local and friends tabs. The player helper merges user records
 * into the database, rows lays out the list and reads each row as "rank name score", and myRank
 * reads the player's own rank label. Expected orders are highest score first; the local tab keeps
 * only players whose city matches the player's stored city, and the friends tab keeps the player's
 * friends plus the player.
 */
package com.alnodor.twosquared;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.customClasses.Label;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** The three ranking tabs list the right players, highest first, with this player's rank. */
public class RankingTest extends AppTestBase {

    /**
     * updateChildren merges these fields into any record already at the key instead of replacing
     * it.
     */
    private void player(String key, String uniqueId, String username, String city, int score) {
        Map<String, Object> record = new HashMap<>();
        record.put("uniqueID", uniqueId);
        record.put("username", username);
        record.put("city", city);
        record.put("score", score);
        db.child("Users").child(key).updateChildren(record);
    }

    /**
     * The list is laid out 1600 pixels tall so that every row in these tests gets a child view.
     */
    private List<String> rows() {
        RecyclerView list = screen().getView().findViewById(R.id.myRV);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.rankingNum)).getText() + " "
                    + ((TextView) row.findViewById(R.id.rankingName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.rankingScore)).getText());
        }
        return rows;
    }

    private String myRank() {
        return ((TextView) screen().getView().findViewById(R.id.myRankNum)).getText().toString();
    }

    @Test
    public void globalLocalAndFriendsTabs() {
        String me = BaseActivity.prefs.getString("signedinID", "");
        // The tabs take the player's own name, city and score from these preferences.
        BaseActivity.prefs.edit().putString("username", "Me").putString("city", "Chicago, IL")
                .putInt("HighScore", 120).commit();
        player(uid(), me, "Me", "Chicago, IL", 120);
        player("u1", "p1", "Ann", "Chicago, IL", 300);
        player("u2", "p2", "Bob", "Houston, TX", 200);
        // This player has no username, so the row shows the uniqueID "p3" instead.
        player("u3", "p3", null, "Chicago, IL", 50);
        // Friends are stored by uniqueID, so p2 links to Bob.
        db.child("Users").child(uid()).child("friends").child("p2").setValue(new Label("p2"));
        idle();

        tap(R.id.quadrant_2);
        // Scores 300, 200, 120 and 50 give ranks 1 to 4, which puts the player third.
        assertEquals(List.of("1 Ann 300", "2 Bob 200", "3 Me 120", "4 p3 50"), rows());
        assertEquals("#3", myRank());

        tap(R.id.rankingLocalBut);
        // Bob is in Houston, so the Chicago board drops him and the player moves up to #2.
        assertEquals(List.of("1 Ann 300", "2 Me 120", "3 p3 50"), rows());
        assertEquals("#2", myRank());
        // A later change does not bring the local board back over the global one.
        tap(R.id.rankingGlobalBut);
        player("u4", "p4", "Dee", "Chicago, IL", 10);
        idle();
        assertEquals(List.of("1 Ann 300", "2 Bob 200", "3 Me 120", "4 p3 50"), rows());

        tap(R.id.rankingFriendBut);
        // The friends tab keeps only Bob and the player: 200 ranks above 120.
        assertEquals(List.of("1 Bob 200", "2 Me 120"), rows());
        assertEquals("#2", myRank());
    }

    @Test
    public void friendsTabShowsThePlayerWithoutFriendsOrWithAnUnknownOne() {
        BaseActivity.prefs.edit().putString("username", "Me").putInt("HighScore", 120).commit();
        tap(R.id.quadrant_2);
        tap(R.id.rankingFriendBut);
        // With no friends stored, the tab still lists the player, taken from preferences.
        assertEquals(List.of("1 Me 120"), rows());
        assertEquals("#1", myRank());

        player("u2", "p2", "Bob", "Houston, TX", 200);
        db.child("Users").child(uid()).child("friends").child("p2").setValue(new Label("p2"));
        // "gone" has no user record, so it adds no row.
        db.child("Users").child(uid()).child("friends").child("gone").setValue(new Label("gone"));
        // Tapping the tab again reloads it with the new friends.
        tap(R.id.rankingFriendBut);
        assertEquals(List.of("1 Bob 200", "2 Me 120"), rows());
        assertEquals("#2", myRank());
    }
}
