/*
 * Lists the current user's friends from the database and lets the user pick some to message. A
 * persistent value listener on Users/<currentUID>/friends rebuilds the friends list that
 * FriendAdapter displays, and onDestroyView removes that listener. Select gathers the names of
 * enabled Toggle entries and opens ComposeMessageFragment with them, while cancel acts like the
 * Back key.
 */
package com.alnodor.twosquared.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.alnodor.twosquared.R;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.adapters.FriendAdapter;
import com.alnodor.twosquared.customClasses.Toggle;

import java.util.ArrayList;

public class FriendsFragment extends Fragment {
    private FriendAdapter friendsAdapter;
    private ArrayList<Toggle> friends;
    private Button cancelButton, selectButton;
    private DatabaseReference friendsRef;
    private ValueEventListener friendsListener;
    /**
     * Slide animations used only for the transition to ComposeMessageFragment.
     */
    public int enterAnim = android.R.anim.slide_in_left;
    public int exitAnim = android.R.anim.slide_out_right;

    public FriendsFragment(){}

    @Override
    public void onCreate(Bundle savedState){
        super.onCreate(savedState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        super.onCreateView(inflater, container, savedState);
        View view = inflater.inflate(R.layout.friends_frag, container, false);

        RecyclerView friendlistRV = view.findViewById(R.id.friendlistRV);
        cancelButton = view.findViewById(R.id.cancelBut);
        selectButton = view.findViewById(R.id.selectBut);

        // This instance is passed to the adapter, so callbacks change it in place and then notify
        // instead of replacing it.
        friends = new ArrayList<>();

        friendsAdapter = new FriendAdapter(friends);
        friendlistRV.setAdapter(friendsAdapter);
        friendlistRV.setLayoutManager(new LinearLayoutManager(getActivity()));

        // This listener stays attached while the view lives, so every change under friends re-runs
        // the callback and rebuilds the list. An empty currentUID reads a child with an empty key.
        friendsRef = BaseActivity.databaseRef.child("Users").child(BaseActivity.prefs.getString("currentUID", "")).child("friends");
        friendsListener = friendsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first so each callback replaces the rows with the current snapshot
                // rather than adding to them.
                friends.clear();

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // Each child is mapped onto Toggle by the database client, which needs Toggle
                    // to have a no-argument constructor.
                    Toggle user = snapshot.getValue(Toggle.class);
                    friends.add(user);
                    Log.d("FRIENDLIST", "ID: " + user.getName());
                }

                friendsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(getActivity(), "An Error has occurred, please check your internet and try again", Toast.LENGTH_SHORT).show();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through the activity's Back handling, as if the user pressed Back.
                getActivity().onBackPressed();
            }
        });

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each enabled name is followed by a comma, so enabled entries alpha and beta give
                // alpha,beta, with a trailing comma.
                String names = "";
                boolean isAnythingSelected = false;

                for (Toggle toggle : friends) {
                    if (toggle.getEnabled()){
                        names += toggle.getName() + ",";
                        isAnythingSelected = true;
                    }

                }

                // With nothing enabled, no screen is opened and only a toast is shown; the log
                // below still runs.
                if(isAnythingSelected) {
                    Bundle extras = new Bundle();
                    extras.putString("names", names);

                    ComposeMessageFragment composeMessageFragment = new ComposeMessageFragment();
                    composeMessageFragment.setArguments(extras);

                    // setCustomAnimations comes before replace so that it applies to it; the
                    // arguments carry the comma-joined names under the key names.
                    FragmentTransaction transaction = getFragmentManager().beginTransaction().setCustomAnimations(enterAnim, exitAnim);
                    transaction.replace(R.id.fragment_container, composeMessageFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    Toast.makeText(getActivity(), "No Friends Selected", Toast.LENGTH_SHORT).show();
                }

                Log.d("FRIENDOUT", names);
            }
        });

        return view;
    }

    /**
     * Each created view adds a new listener, so removing it here stops callbacks from rebuilding
     * the list for a view that no longer exists and stops listeners from piling up.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        friendsRef.removeEventListener(friendsListener);
    }

}
