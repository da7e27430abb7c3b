/*
 * Displays one received message and deletes it when the player leaves. Its key, subject, sender id
 * and text arrive as fragment arguments. The sender line is filled by a live database query that
 * is attached in onCreateView and detached in onDestroyView, so the listener does not outlive the
 * views it writes to. Pressing back removes the message under the signed-in user's messages node
 * and then closes the screen.
 */
package com.alnodor.twosquared.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.alnodor.twosquared.R;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.customClasses.SavedGame;

public class MessageViewFragment extends Fragment{
    private Button backButton;
    private TextView fromView, subjectView,messageView;
    private Query senderQuery;
    private ValueEventListener senderListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View fragmentView = inflater.inflate(R.layout.recievemessage, container, false);
        backButton = fragmentView.findViewById(R.id.backRE);
        fromView = fragmentView.findViewById(R.id.fromRE);
        subjectView = fragmentView.findViewById(R.id.subjectRE);
        messageView = fragmentView.findViewById(R.id.messageRE);
        // getArguments() must be non-null; each missing key falls back to an empty string.
        final Bundle args = getArguments();
        final String key = args.getString("key", "");
        String subject = args.getString("subject","");
        String fromID = args.getString("fromID","");
        String message = args.getString("message","");
        // Looks up the sender by uniqueID to show their display name. It uses the username first
        // and falls back to the unique id. The listener stays
        // attached while the view lives, so the header updates whenever the sender changes.
        senderQuery = BaseActivity.databaseRef.child("Users").orderByChild("uniqueID").equalTo(fromID);
        senderListener = senderQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If several users share the uniqueID, each one overwrites the line and the last
                // child wins; with no match the line keeps whatever text the layout gave it.
                for(DataSnapshot child:dataSnapshot.getChildren()) {
                    SavedGame friend = child.getValue(SavedGame.class);
                    if(friend.getUsername()!=null) {
                        fromView.setText("FROM:" + friend.getUsername());
                    }else{
                        fromView.setText("FROM:" +friend.getUniqueId());
                    }
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
        subjectView.setText(subject);
        messageView.setText(message);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal is issued without waiting for it to finish, so the screen closes
                // even if the delete later fails. getUid() is the Firebase Auth id of the
                // signed-in account, used directly as the key under Users.
                BaseActivity.databaseRef.child("Users").child(FirebaseAuth.getInstance().getUid()).child("messages").child(key).removeValue();
                getActivity().onBackPressed();
            }
        });

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops later updates from setting text on views that have been discarded.
        senderQuery.removeEventListener(senderListener);
    }

}
