/*
 * Shows the signed-in player's messages followed by their friend requests in one RecyclerView. Two
 * database listeners are attached when the view is made and removed when it is destroyed. Each one
 * refills its own list and calls showAll, which rebuilds the mixed items list, messages first.
 * Either listener can fire first, so for a moment the list may hold only one kind.
 */
package com.alnodor.twosquared.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnodor.twosquared.R;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.adapters.MessageAdapter;
import com.alnodor.twosquared.customClasses.Message;
import com.alnodor.twosquared.customClasses.Request;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * The signed-in player's messages, then friend requests, in one list that follows the database
 * while the view lives.
 */
public class MessagesFragment extends Fragment {
    /**
     * A mixed list of Message and Request objects handed to the adapter. showAll clears and
     * refills it in place.
     */
    ArrayList<Object> items = new ArrayList<>();
    ArrayList<Message> messages = new ArrayList<>();
    ArrayList<Request> requests = new ArrayList<>();
    MessageAdapter adapter;
    DatabaseReference user;
    ValueEventListener messagesListener, requestsListener;

    public MessagesFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messages_frag, container, false);
        RecyclerView messageRV = view.findViewById(R.id.messageRV);
        adapter = new MessageAdapter(items);
        messageRV.setAdapter(adapter);
        messageRV.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The uid comes from FirebaseAuth, so a user must be signed in before this screen opens.
        user = BaseActivity.databaseRef.child("Users").child(FirebaseAuth.getInstance().getUid());
        messagesListener = user.child("messages").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                messages.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Message message = snapshot.getValue(Message.class);
                    // The database key is not part of the stored value, so it is copied into the
                    // message's tag.
                    message.setTag(snapshot.getKey());
                    messages.add(message);
                }
                showAll();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
        requestsListener = user.child("requests").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                requests.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    requests.add(snapshot.getValue(Request.class));
                }
                showAll();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed from the same child paths they were added to. Without this they
        // would keep firing and notifying an adapter whose view is gone.
        user.child("messages").removeEventListener(messagesListener);
        user.child("requests").removeEventListener(requestsListener);
    }

    private void showAll() {
        items.clear();
        items.addAll(messages);
        items.addAll(requests);
        adapter.notifyDataSetChanged();
    }
}
