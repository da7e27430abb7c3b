/*
 * Shows a leaderboard with three tabs (global, local and friends), each filling a RecyclerView
 * with up to 100 player records. A header shows the player's name, high score and rank. Every load
 * method highlights its tab through selectTab, reads the Users node once and sorts the rows by
 * descending score with RankComparator. It then refills the shared records list, which the
 * RankingAdapter displays directly, so each change is followed by notifyDataSetChanged. activity
 * and currentUser are set in onCreate, which Android calls before onCreateView. selectTab and the
 * colour helpers use activity, and the loaders use currentUser to find the player's row. The
 * hosting BaseActivity's theme key picks the button images and text colours.
 */
package com.alnodor.twosquared.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.alnodor.twosquared.R;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.adapters.RankingAdapter;
import com.alnodor.twosquared.customClasses.RankingButton;
import com.alnodor.twosquared.customClasses.SavedGame;
import com.alnodor.twosquared.customClasses.Toggle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RankingFragment extends Fragment {
    /**
     * The three tab ids are only compared with each other in selectTab; any other value changes no
     * button.
     */
    private final int GLOBAL_TAB = 0, LOCAL_TAB = 1, FRIENDS_TAB = 3;
    static String logTag="rankingFrag";
    BaseActivity activity;
    SavedGame currentUser;
    /**
     * The database row whose uniqueId equals the player's, taken from the most recent global or
     * local reply. It is never cleared, so a load that finds no match keeps the earlier row.
     */
    SavedGame myRecord;
    RankingAdapter adapter;
    RankingButton globalButton;
    RankingButton localButton;
    RankingButton friendsButton;
    TextView rankNameView;
    TextView rankNumView;
    TextView rankScoreView;
    /**
     * Created in onCreateView and handed to the adapter, which reads this same list; the loaders
     * clear and refill it instead of replacing it.
     */
    ArrayList<SavedGame> records;
    boolean isLoading;

    @Override
    public void onPause() {
        super.onPause();
        // Advanced logging is switched off in onResume and back on here, so it is off only while
        // the ranking screen is in the foreground.
        activity.setAdvancedLogging(true);
    }

    /**
     * currentUser is built from preferences rather than the database: its unique id is the signed-in
     * id, used below to find the player's own row.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        currentUser = new SavedGame();
        currentUser.setUniqueId(BaseActivity.prefs.getString("signedinID", ""));
        currentUser.setUsername(BaseActivity.prefs.getString("username", ""));
        // With no stored high score the player's score is -1, which sorts below any non-negative
        // score on the friends board.
        currentUser.setScore(BaseActivity.prefs.getInt("HighScore", -1));
        isLoading = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setAdvancedLogging(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View fragmentView = inflater.inflate(R.layout.ranking_frag, container, false);
        RecyclerView listView = fragmentView.findViewById(R.id.myRV);
        localButton = fragmentView.findViewById(R.id.rankingLocalBut);
        globalButton = fragmentView.findViewById(R.id.rankingGlobalBut);
        friendsButton = fragmentView.findViewById(R.id.rankingFriendBut);
        rankNameView = fragmentView.findViewById(R.id.myRankName);
        rankScoreView = fragmentView.findViewById(R.id.myRankScore);
        rankNumView = fragmentView.findViewById(R.id.myRankNum);
        records = new ArrayList<>();
        // Adapter
        adapter = new RankingAdapter(records, getContext());
        listView.setAdapter(adapter);
        Crashlytics.log(Log.DEBUG, logTag, "Starting Ranking  Fragment");

        String name = BaseActivity.prefs.getString("username", "");
        // A stored username wins; otherwise the signed-in id is shown, and "PLAYER" only when no
        // signed-in id is stored either.
        if(name.equals("")){
            name = BaseActivity.prefs.getString("signedinID", "PLAYER");
            rankNameView.setText(name);
        }else{
            rankNameView.setText(name);
        }
        // The header score defaults to 0 here, unlike currentUser's -1, so the header and the
        // friends row can differ when no high score is stored.
        String score = String.valueOf(BaseActivity.prefs.getInt("HighScore", 0));
        rankScoreView.setText(score);

        // The global tab is the one shown each time the view is created.
        loadGlobalRanking();
        localButton.setText(R.string.local);
        friendsButton.setText(R.string.friends);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));

        localButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLocalRanking();
            }
        });

        friendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFriendsRanking();
            }
        });

        globalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGlobalRanking();
            }
        });


        return fragmentView;
    }



    /**
     * Highlights the chosen tab: it gets the selected image and the header text colour, and the
     * other two get the plain image and the theme text colour. The "common-northern" theme uses
     * fixed drawables, while every other theme supplies its own glow and dark image paths. Each
     * branch sets all three buttons, so the previous selection is reset.
     */
    private void selectTab(int value){
        if(activity.getCurrentTheme().getKey().equals("common-northern")){
            if(value == GLOBAL_TAB){
                globalButton.loadImage(getContext(), R.drawable.confirm_button_selected);
                friendsButton.loadImage(getContext(), R.drawable.confirmbutton);
                localButton.loadImage(getContext(), R.drawable.confirmbutton);
                applyHeaderColor(globalButton.getTextView());
                applyThemeColor(localButton.getTextView());
                applyThemeColor(friendsButton.getTextView());

            }else if(value == LOCAL_TAB){
                localButton.loadImage(getContext(), R.drawable.confirm_button_selected);
                globalButton.loadImage(getContext(), R.drawable.confirmbutton);
                friendsButton.loadImage(getContext(), R.drawable.confirmbutton);
                applyHeaderColor(localButton.getTextView());
                applyThemeColor(friendsButton.getTextView());
                applyThemeColor(globalButton.getTextView());

            }else if(value == FRIENDS_TAB){
                friendsButton.loadImage(getContext(), R.drawable.confirm_button_selected);
                globalButton.loadImage(getContext(), R.drawable.confirmbutton);
                localButton.loadImage(getContext(), R.drawable.confirmbutton);
                applyHeaderColor(friendsButton.getTextView());
                applyThemeColor(globalButton.getTextView());
                applyThemeColor(localButton.getTextView());
            }
        }else{
            if (value == GLOBAL_TAB) {
                globalButton.loadImage(getContext(), activity.getCurrentTheme().getLongRectGlowPath());
                friendsButton.loadImage(getContext(), activity.getCurrentTheme().getLongRectDarkPath());
                localButton.loadImage(getContext(), activity.getCurrentTheme().getLongRectDarkPath());
                applyHeaderColor(globalButton.getTextView());
                applyThemeColor(friendsButton.getTextView());
                applyThemeColor(localButton.getTextView());

            } else if (value == LOCAL_TAB) {
                localButton.loadImage(getContext(), activity.getCurrentTheme().getLongRectGlowPath());
                globalButton.loadImage(getContext(), activity.getCurrentTheme().getLongRectDarkPath());
                friendsButton.loadImage(getContext(), activity.getCurrentTheme().getLongRectDarkPath());
                applyHeaderColor(localButton.getTextView());
                applyThemeColor(globalButton.getTextView());
                applyThemeColor(friendsButton.getTextView());

            } else if (value == FRIENDS_TAB) {
                localButton.loadImage(getContext(), activity.getCurrentTheme().getLongRectDarkPath());
                globalButton.loadImage(getContext(), activity.getCurrentTheme().getLongRectDarkPath());
                friendsButton.loadImage(getContext(), activity.getCurrentTheme().getLongRectGlowPath());
                applyHeaderColor(friendsButton.getTextView());
                applyThemeColor(globalButton.getTextView());
                applyThemeColor(localButton.getTextView());
            }
        }
    }

    /**
     * Reads the 100 users with the highest scores, since limitToLast on a score ordering keeps the
     * top end. The tab is highlighted at once, but the list is cleared only when the reply
     * arrives, so on a failed read the previous tab's rows stay visible.
     */
    private void loadGlobalRanking(){
        selectTab(GLOBAL_TAB);
        BaseActivity.databaseRef.child("Users").orderByChild("score"
        ).limitToLast(100).addListenerForSingleValueEvent( new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<SavedGame> holder = new ArrayList<>();
                Log.d("TRIAL", "INHOLDER");
                records.clear();
                adapter.notifyDataSetChanged();
                for(DataSnapshot child: dataSnapshot.getChildren()){
                    SavedGame user = child.getValue(SavedGame.class);
                    Log.d("DATASNAP", "Id: " + user.uniqueId);
                    holder.add(user);
                    // Users without a unique id are still listed but can never match the current
                    // player.
                    if(user.getUniqueId()!=null) {
                        if (user.getUniqueId().equals(currentUser.uniqueId)) {
                            myRecord = user;
                        }
                    }
                    Log.d("SIZE", String.valueOf(holder.size()));
                }
                // Sorting ascending and then reversing gives descending scores: 5, 12, 8 becomes
                // 5, 8, 12 and then 12, 8, 5.
                Collections.sort(holder,new RankComparator());
                Collections.reverse(holder);
                // indexOf is zero-based, so the top row shows #1; with the scores above, a player
                // with 8 shows #2, and an index of -1 shows #0.
                int myRank = holder.indexOf(myRecord)+1;
                rankNumView.setText("#" + String.valueOf(myRank));
                // Caps the list at 100 rows; a shorter list is copied whole.
                int limit = 100;
                if(holder.size()<100){
                    limit = holder.size();
                }
                // Inserting at index i into the emptied list is the same as appending, so the
                // sorted order is kept.
                for(int i=0;i<limit;i++){
                    records.add(i,holder.get(i));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failures are only logged to Crashlytics, with details, message, code and
                // toString each on its own indented line, followed by the error as an exception;
                // nothing is shown to the player.
                String details = "\r\n\tDetails: "+databaseError.getDetails();
                String message = "\r\n\tMessage: "+databaseError.getMessage();
                String code = "\r\n\tError Code:"+databaseError.getCode();
                String asString = "\r\n\tToString: "+databaseError.toString();
                Crashlytics.log(Log.ERROR,logTag,"Failed to get global: "+details + message + code + asString);
                Crashlytics.logException(databaseError.toException());
            }
        });
    }

    /**
     * Reads every user ordered by score and keeps only those whose city equals the stored
     * city, defaulting to "Los Angeles, CA". Like the other tabs it reads once, so a later change
     * cannot refill the list while another tab is shown.
     */
    private void loadLocalRanking(){
        selectTab(LOCAL_TAB);
        // No limit is set here: every user is read, and the city filter runs on the device.
        BaseActivity.databaseRef.child("Users").orderByChild("score").addListenerForSingleValueEvent( new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<SavedGame> holder = new ArrayList<>();
                String localCity = BaseActivity.prefs.getString("city", "Los Angeles, CA");
                Log.d("LOCAL CITY", localCity);
                Log.d("TRIAL", "INHOLDER");
                records.clear();
                adapter.notifyDataSetChanged();
                for(DataSnapshot child: dataSnapshot.getChildren()){
                    SavedGame user = child.getValue(SavedGame.class);
                    // Users with no city, or a different one, are skipped; the comparison is
                    // exact, so case and spacing must match the stored city.
                    if(user!=null&&user.getCity()!=null&&user.getCity().equals(localCity)){
                        holder.add(user);
                    }
                    // The player's row is searched among all users, not only those that passed the
                    // city filter.
                    if(user!=null&&user.getUniqueId()!=null) {
                        if (user.getUniqueId().equals(currentUser.uniqueId)) {
                            myRecord = user;
                        }
                    }
                    Log.d("DATASNAP", "Id: " + user.uniqueId);
                    Log.d("SIZE", String.valueOf(holder.size()));
                }
                // Same descending order and 100-row cap as the global tab; here the cap can
                // matter, since the query has no limit.
                Collections.sort(holder,new RankComparator());
                Collections.reverse(holder);
                int myRank = holder.indexOf(myRecord)+1;
                rankNumView.setText("#" + String.valueOf(myRank));
                int limit = 100;
                if(holder.size()<100){
                    limit = holder.size();
                }
                for(int i=0;i<limit;i++){
                    records.add(i,holder.get(i));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                String details = "\r\n\tDetails: "+databaseError.getDetails();
                String message = "\r\n\tMessage: "+databaseError.getMessage();
                String code = "\r\n\tError Code:"+databaseError.getCode();
                String asString = "\r\n\tToString: "+databaseError.toString();
                Crashlytics.log(Log.ERROR,logTag,"Failed to get local: "+details + message + code + asString);
                Crashlytics.logException(databaseError.toException());
            }
        });
    }

    /**
     * Loads the friend ids from the current user's friends node, then runs one lookup per friend.
     * The list is only filled once every lookup has replied.
     */
    private void loadFriendsRanking(){
        selectTab(FRIENDS_TAB);
        // Unlike the other tabs, the list is emptied before the query, so it stays empty if the
        // friends read fails.
        records.clear();
        adapter.notifyDataSetChanged();
        // These holders are final so the nested listeners can capture them; replies is a
        // one-element array because a captured int could not be incremented.
        final ArrayList<Toggle> friends = new ArrayList<>();
        final ArrayList<SavedGame> rankList = new ArrayList<>();
        // Counts the friend lookups that have replied, found or not.
        final int[] replies = {0};
        // The friends node is read under the key stored as currentUID, while the player's own row
        // in the other tabs is matched by signedinID.
        BaseActivity.databaseRef.child("Users").child(
                BaseActivity.prefs.getString("currentUID","")
        ).child("friends").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for(DataSnapshot child: dataSnapshot.getChildren()){
                    // Each friend's name is used below as the uniqueID to look up.
                    Toggle friend = child.getValue(Toggle.class);
                    Log.d("FRIENDFOUND",friend.getName());
                    friends.add(friend);
                }
                // The player enters as the preference-built currentUser, not a database row, so
                // the friends board shows the locally stored score.
                rankList.add(currentUser);
                Log.d("FRIENDARRAY","SIZE:"+friends.size());
                // With no friends the board holds the player alone.
                if (friends.isEmpty()) {
                    // The loop below runs zero times here, so the completion branch that fills
                    // records would never be reached without this.
                    records.add(currentUser);
                    adapter.notifyDataSetChanged();
                    rankNumView.setText("#1");
                }
                // One single-shot query per friend. Replies can come back in any order, which is
                // why completion is counted rather than tied to the last index.
                for (int i=0; i<friends.size(); i++){
                    Log.d("COUNT",":"+i);
                    BaseActivity.databaseRef.child("Users").orderByChild("uniqueID")
                            .equalTo(friends.get(i).getName()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // When several users share the id the last child wins; when none
                            // match, user stays null and nothing is added.
                            SavedGame user = null;
                            for(DataSnapshot child: dataSnapshot.getChildren()){
                                user = child.getValue(SavedGame.class);
                            }
                            Log.d("FRIENDS SNAP FOR RANKED",String.valueOf(dataSnapshot.getValue()));
                            Log.d("FRIENDS RANK INFO",""+(user!=null ? user.getUniqueId() : null));
                            if(user!=null && user.getUniqueId()!=null) {
                                rankList.add(user);
                                Log.d("RANKLIST", "SIZE: " + records.size());
                            }
                            // The rank is recalculated after each reply; until all friends have
                            // arrived it reflects insertion order, then the sorted list's order.
                            rankNumView.setText("#" + String.valueOf(rankList.indexOf(currentUser)+1));
                            Log.d("TEMP ARRAY SIZE",""+rankList.size());
                            Log.d("FRIEND ARRAY SIZE",""+friends.size());
                            Log.d("RANK ARRAY SIZE",""+records.size());
                            // Waits until every friend lookup has replied. A lookup that returns
                            // no named user adds no entry, and the others are still shown.
                            if(++replies[0]==friends.size()){
                                int limit = 100;
                                if(rankList.size()<100){
                                    limit = rankList.size();
                                }
                                // Example: friends with 30 and 10 and a player with 20 sort to 30,
                                // 20, 10. The label settles on #2 after the interim #1, which was
                                // shown while the player was still first in insertion order.
                                Collections.sort(rankList,new RankComparator());
                                Collections.reverse(rankList);
                                rankNumView.setText("#" + String.valueOf(rankList.indexOf(currentUser)+1));
                                for(int i=0;i<limit;i++){
                                    records.add(i,rankList.get(i));
                                    // notifyDataSetChanged runs after each insert, so the adapter
                                    // refreshes once per row.
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            String details = "\r\n\tDetails: "+databaseError.getDetails();
                            String message = "\r\n\tMessage: "+databaseError.getMessage();
                            String code = "\r\n\tError Code:"+databaseError.getCode();
                            String asString = "\r\n\tToString: "+databaseError.toString();
                            Crashlytics.log(Log.ERROR,logTag,"Failed to get friends 1: "+details + message + code + asString);
                            Crashlytics.logException(databaseError.toException());
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                String details = "\r\n\tDetails: "+databaseError.getDetails();
                String message = "\r\n\tMessage: "+databaseError.getMessage();
                String code = "\r\n\tError Code:"+databaseError.getCode();
                String asString = "\r\n\tToString: "+databaseError.toString();
                Crashlytics.log(Log.ERROR,logTag,"Failed to get friends 2: "+details + message + code + asString);
                Crashlytics.logException(databaseError.toException());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Compares by score difference, so it orders ascending: comparing 5 with 12 gives -7 and 5
     * comes first. It is a raw Comparator that casts each argument to SavedGame, so only lists of
     * SavedGame may be sorted with it.
     */
    class RankComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareByScore((SavedGame) o1, (SavedGame) o2);
        }

        public int compareByScore(SavedGame h1, SavedGame h2) {
            return h1.score - h2.score;
        }

    }

    /**
     * Text colour for the selected tab, chosen by the current theme key; the basketball and
     * football themes share white, and unlisted themes get black.
     */
    private void applyHeaderColor(TextView view){
        switch(activity.getCurrentTheme().getKey()){
            case "common-baseball":
                view.setTextColor(Color.parseColor("#bcb1a8"));
                break;
            case "common-basketball":
            case "common-football":
                view.setTextColor(Color.WHITE);
                break;
            case "epic-panther":
                view.setTextColor(Color.parseColor("#7742e0"));
                break;
            default:
                view.setTextColor(Color.BLACK);
        }
    }

    /**
     * Text colour for the unselected tabs, one per listed theme key and a default for the rest. A
     * theme can thus colour selected and unselected tabs differently, except epic-panther, which
     * gets the same colour from both helpers.
     */
    private void applyThemeColor(TextView view){
        switch(activity.getCurrentTheme().getKey()){
            case "epic-tunnel":
                view.setTextColor(Color.parseColor("#26d3bf"));
                break;
            case "rare-neon":
                view.setTextColor(Color.parseColor("#DB6081"));
                break;
            case "epic-panther":
                view.setTextColor(Color.parseColor("#7742e0"));
                break;
            case "common-beach":
                view.setTextColor(Color.parseColor("#c6b733"));
                break;
            case "common-desert":
                view.setTextColor(Color.parseColor("#cebf73"));
                break;
            case "common-leaves":
                view.setTextColor(Color.parseColor("#fac800"));
                break;
            case "common-rainbow":
                view.setTextColor(Color.parseColor("#cdd7e1"));
                break;
            case "common-soccer":
                view.setTextColor(Color.parseColor("#659409"));
                break;
            case "rare-clouds":
                view.setTextColor(Color.parseColor("#eaeaea"));
                break;
            case "rare-wormhole":
                view.setTextColor(Color.parseColor("#8f66ab"));
                break;
            case "common-football":
                view.setTextColor(Color.parseColor("#ad4700"));
                break;
            case "common-basketball":
                view.setTextColor(Color.parseColor("#c35118"));
                break;
            case "common-baseball":
                view.setTextColor(Color.parseColor("#730000"));
                break;
            case "common-snow":
                view.setTextColor(Color.parseColor("#22a9cb"));
                break;
            default:
                view.setTextColor(Color.parseColor("#6CEA98"));
        }
    }
}
