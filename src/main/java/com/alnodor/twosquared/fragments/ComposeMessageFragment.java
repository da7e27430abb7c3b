/*
 * Lets the player write a message to one or more recipients and stores a copy under each
 * recipient's user record in the Firebase database. The view is built from the fragment arguments
 * and the stored high score. The "names" argument is a comma-separated list of unique ids. The
 * send handler runs one single-shot query per recipient and pushes the message only where a user
 * with that id is found. The fragment closes itself right after the queries are issued, before any
 * reply arrives.
 */
package com.alnodor.twosquared.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.alnodor.twosquared.R;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.customClasses.Message;
import com.alnodor.twosquared.customClasses.SavedGame;

public class ComposeMessageFragment extends Fragment {
    private EditText messageInput;
    private TextView toView, subjectView;
    private Button sendButton,backButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View fragmentView = inflater.inflate(R.layout.messagefrag, container, false);
        sendButton = fragmentView.findViewById(R.id.sendbutton);
        backButton = fragmentView.findViewById(R.id.backbutton);
        messageInput = fragmentView.findViewById(R.id.messageCont);
        toView = fragmentView.findViewById(R.id.toID);
        subjectView = fragmentView.findViewById(R.id.subjectID);

        // The subject quotes the stored high score, or 0 when none is stored.
        String subject = BaseActivity.prefs.getInt("HighScore",0)+"!";
        String fullSubject = "Subject: I got "+subject;
        subjectView.setText(fullSubject);
        // getArguments() must not be null here, so the caller has to supply a bundle; a missing
        // "names" key gives an empty recipient line.
        final Bundle args = getArguments();
        final String names = args.getString("names", "");
        String tos = "TO:"+names;
        toView.setText(tos);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Splitting does not trim, so "a,b" yields [a, b] but "a, b" yields [a, " b"], and the
        // second id is then looked up with its leading space.
        final String[] recipients = names.split(",");

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A message of only whitespace counts as empty and nothing is sent.
                if(!messageInput.getText().toString().trim().equals("")) {
                    for (int i=0; i<recipients.length;i++) {
                        // Copied into a final local because the anonymous listener below can only
                        // capture final variables, and the loop index keeps changing.
                        final int recipientIndex = i;
                        BaseActivity.databaseRef.child("Users").orderByChild("uniqueID").equalTo(recipients[i]).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                String key = "";
                                // The message text and subject are read when the reply arrives,
                                // not when send was pressed, so they come from the views as they
                                // are at that moment.
                                Message msg = new Message(messageInput.getText().toString(), BaseActivity.prefs.getString("signedinID", ""),subjectView.getText().toString());
                                boolean hasRecipient = false;
                                for (DataSnapshot child : dataSnapshot.getChildren()) {
                                    SavedGame player = child.getValue(SavedGame.class);
                                    // The query matches on uniqueID, but the recipient is
                                    // confirmed by comparing its unique id again. If several users
                                    // match, the last matching key wins.
                                    if ((player.getUniqueId() != null) && player.getUniqueId().equals(recipients[recipientIndex])) {
                                        key = child.getKey();
                                        hasRecipient = true;
                                    }
                                }
                                if(hasRecipient) {
                                    // push() adds a child under a newly generated key, so several
                                    // messages to the same user never overwrite each other.
                                    BaseActivity.databaseRef.child("Users").child(key).child("messages").push().setValue(msg);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                Toast.makeText(v.getContext(), "Message not sent, please check your internet and try again", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // Leaves the screen without waiting for the queries or writes; the listeners
                    // above still run afterwards.
                    getActivity().onBackPressed();
                }else{
                    Toast.makeText(getContext(),"Message is empty",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return fragmentView;
    }
}
