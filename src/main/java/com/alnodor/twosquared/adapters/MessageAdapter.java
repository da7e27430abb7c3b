/*
 * Shows a mixed list of Message and Request objects, one row each, with row text built from the
 * sender's user record in the database. Tapping a message row opens it in a MessageViewFragment on
 * the back stack. Tapping a request row asks whether to accept or decline. Accepting adds each
 * side to the other's friends node and deletes every request from that sender; declining only
 * deletes those requests. Both choices then navigate back at once, while the database reads and
 * writes they started finish later in their callbacks.
 */
package com.alnodor.twosquared.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.alnodor.twosquared.R;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.customClasses.Label;
import com.alnodor.twosquared.customClasses.Message;
import com.alnodor.twosquared.customClasses.Request;
import com.alnodor.twosquared.customClasses.SavedGame;
import com.alnodor.twosquared.fragments.MessageViewFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * This is a raw list because items are told apart by their exact runtime class; it may hold
     * both Message and Request objects.
     */
    ArrayList messages;
    public int enterAnimation = android.R.anim.slide_in_left;
    public int exitAnimation = android.R.anim.slide_out_right;

    public MessageAdapter(ArrayList messageList) {
        messages = messageList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns MessageViewHolder instances.
        bindMessageViewHolder((MessageViewHolder) holder, position);
    }

    public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.messagecell, parent, false);
        return new MessageViewHolder(view);
    }

    public void bindMessageViewHolder(MessageViewHolder holder, int position) {
        final Object item = messages.get(position);

        // getClass().equals matches the exact class, so an item that is a subclass of Message or
        // Request falls through to the last branch and is not bound.
        if(item.getClass().equals(Message.class)){
            Log.d("MESSAGING TEST", "MESSAGE IS MESSAGE");
            holder.bindMessage((Message)item);
        }
        else if (item.getClass().equals(Request.class)){
            Log.d("MESSAGING TEST", "MESSAGE IS REQUEST");
            holder.bindRequest((Request)item);
        }
        else {
            Log.d("MESSAGING TEST", "MESSAGE IS NEITHER?");
        }

        // A new listener replaces the old one on each bind and captures this row's item, so a
        // recycled row acts on the item it shows now.
        holder.messageNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(item.getClass().equals(Message.class)){
                    Message message = (Message) item;
                    // The row's context must be an AppCompatActivity: both the fragment swap here
                    // and the back navigation in the request dialog depend on this cast.
                    AppCompatActivity activity = (AppCompatActivity) (view.getContext());

                    Bundle args = new Bundle();
                    MessageViewFragment msgFragment = new MessageViewFragment();

                    // The fragment receives the message's tag under key, along with the sender id,
                    // body and subject, and reads them from its arguments.
                    args.putString("key",message.getTag());
                    args.putString("fromID",message.getFrom());
                    args.putString("message",message.getMessage());
                    args.putString("subject",message.getSubject());
                    msgFragment.setArguments(args);
                    FragmentManager fm = activity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();

                    // replace swaps out whatever fills fragment_container, and addToBackStack lets
                    // Back return to this list.
                    fragmentTransaction.replace(R.id.fragment_container, msgFragment).addToBackStack(null).commit();
                } else if(item.getClass().equals(Request.class)) {
                    final Request request = (Request) item;
                    AppCompatActivity activity = (AppCompatActivity) (view.getContext());

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final ArrayList<String> senderFriends = new ArrayList<>();
                            final HashMap<String,Label> newFriends = new HashMap<String,Label>();
                            final String requestName = request.getFrom();
                            final Label requestLabel = new Label(requestName);
                            // The requester's label goes into the shared userCache, keyed by name.
                            // The whole map is then written, so every label the cache holds is
                            // written to this user's friends node, not only the new one.
                            BaseActivity.userCache.put(requestName, requestLabel);
                            // With no friends known yet, the node is replaced outright, and the
                            // second argument is the node's priority. Otherwise updateChildren
                            // merges the cache in and keeps the existing children.
                            if(BaseActivity.friends.isEmpty()) {
                                BaseActivity.databaseRef.child("Users").child(FirebaseAuth.getInstance().getUid()).child("friends").setValue(BaseActivity.userCache, "friends");
                            }
                            else {
                                BaseActivity.databaseRef.child("Users").child(FirebaseAuth.getInstance().getUid()).child("friends").updateChildren(BaseActivity.userCache);
                            }
                            // Both lookups read once: the second one writes into the node it
                            // reads, and a lasting listener would write there again on each change.
                            BaseActivity.databaseRef.child("Users").orderByChild("uniqueID").equalTo(requestName).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // The key stays empty if no user matches, and then the sender's
                                    // friends are left alone. If several users match, the last key
                                    // is used.
                                    String key = "";
                                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                        key = snapshot.getKey();
                                    }
                                    if (key.isEmpty()) {
                                        return;
                                    }
                                    final String senderKey = key;
                                    BaseActivity.databaseRef.child("Users").child(key).child("friends").addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            // senderFriends collects the sender's existing friend names. Its
                                            // emptiness decides whether to replace the node or
                                            // merge into it.
                                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                                Label friend = snapshot.getValue(Label.class);
                                                senderFriends.add(friend.getName());
                                            }
                                            // The signed-in player's id from preferences becomes
                                            // both the key and the label added to the sender's
                                            // friends, so accepting is mutual. For example, if the
                                            // sender already lists two friends, this player is
                                            // added beside them; with none, the node is created
                                            // holding only this player.
                                            String playerId = BaseActivity.prefs.getString("signedinID","");
                                            Label playerLabel = new Label(playerId);
                                            newFriends.put(playerId,playerLabel);
                                            if(senderFriends.isEmpty()) {
                                                BaseActivity.databaseRef.child("Users").child(senderKey).child("friends").setValue(newFriends, "friends");
                                            }
                                            else {
                                                BaseActivity.databaseRef.child("Users").child(senderKey).child("friends").updateChildren(newFriends);
                                            }
                                        }
                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                        }
                                    });
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                }
                            });
                            // Deletes every entry in this user's requests whose sender equals the
                            // accepted name, so repeated requests from the same person all go at
                            // once. The read happens once, so these deletions do not trigger it
                            // again.
                            BaseActivity.databaseRef.child("Users").child(FirebaseAuth.getInstance().getUid()).child("requests").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                        Request value = snapshot.getValue(Request.class);
                                        String key = snapshot.getKey();

                                        // Entries that map to null are skipped before their sender
                                        // is compared.
                                        if(value!=null && value.getFrom().equals(requestName)) {
                                            Log.d("FRIENDMSG", key);
                                            BaseActivity.databaseRef.child("Users").child(FirebaseAuth.getInstance().getUid()).child("requests").child(key)
                                                    .removeValue();
                                        }
                                    }
                                }
                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                }
                            });



                            ((AppCompatActivity) view.getContext()).onBackPressed();

                        }
                         };
                            // ACCEPT runs the listener above. DECLINE only deletes this sender's
                            // requests and navigates back, leaving both friends nodes untouched.
                            builder.setMessage("Accept Friend Request?").setPositiveButton("ACCEPT", dialogClickListener)
                        .setNegativeButton("DECLINE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The sender is read from the request that the listener captured.
                                // The removal loop that follows matches the one used on accept.
                                String requestName = request.getFrom();

                                BaseActivity.databaseRef.child("Users").child(FirebaseAuth.getInstance().getUid()).child("requests").addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                            Request value = snapshot.getValue(Request.class);
                                            String key = snapshot.getKey();

                                            if(value!=null && value.getFrom().equals(requestName)) {
                                                Log.d("FRIENDMSG", key);
                                                BaseActivity.databaseRef.child("Users").child(FirebaseAuth.getInstance().getUid()).child("requests").child(key)
                                                        .removeValue();
                                            }
                                        }
                                    }
                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {
                                    }
                                });

                                ((AppCompatActivity) view.getContext()).onBackPressed();
                            }
                        });
                    builder.create().show();



                }
            }

        });
    }

    @Override
    public int getItemCount() {
        // Counts items of both kinds; an item of neither kind still takes up a row.
        return messages.size();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        private TextView messageNameView;


        public MessageViewHolder(View view) {
            super(view);
            messageNameView = view.findViewById(R.id.messagename);
        }

        /**
         * The sender is read once per bind, so a recycled row keeps no listener for the sender it
         * showed before. The last matching user sets the text.
         */
        public void bindMessage(Message message) {

            BaseActivity.databaseRef.child("Users").orderByChild("uniqueID").equalTo(message.getFrom()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        SavedGame value = snapshot.getValue(SavedGame.class);
                        // The username is shown when present; a record without one shows its
                        // unique id. Both get the same message suffix.
                        if(value.getUsername() != null) {
                            messageNameView.setText(value.getUsername() + " sent you a message!");
                        }else {
                            messageNameView.setText(value.getUniqueId() + " sent you a message!");
                        }
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }

            });
        }

        /**
         * Uses the same single lookup as bindMessage, with the friend-request wording. If no user
         * has a matching uniqueID, the loop never runs and the text is left unchanged.
         */
        public void bindRequest(Request request) {

            BaseActivity.databaseRef.child("Users").orderByChild("uniqueID").equalTo(request.getFrom()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        SavedGame value = snapshot.getValue(SavedGame.class);
                        if(value.getUsername() != null) {
                            messageNameView.setText(value.getUsername() + " added you as a friend");
                        }else {
                            messageNameView.setText(value.getUniqueId() + " added you as a friend");
                        }
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }

            });
        }
    }
}
