/*
 * Lists friends as toggleable rows. Each Toggle from the caller's list is shown in a friend_cell,
 * with its display name looked up in the database. Tapping the name flips the toggle and greys or
 * clears the row. The adapter keeps the list reference it was given rather than a copy, so flips
 * made here are seen by whoever holds that list.
 */
package com.alnodor.twosquared.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.alnodor.twosquared.R;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.customClasses.SavedGame;
import com.alnodor.twosquared.customClasses.Toggle;

import java.util.ArrayList;

public class FriendAdapter extends RecyclerView.Adapter {
    ArrayList<Toggle> friends;


    public FriendAdapter(ArrayList<Toggle> friendList) {
        friends = friendList;
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFriendViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns FriendViewHolder instances.
        bindFriendViewHolder((FriendViewHolder) holder, position);
    }



    public FriendViewHolder createFriendViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_cell, parent, false);
        return new FriendViewHolder(view);
    }

    public void bindFriendViewHolder(FriendViewHolder holder, int position) {
        Toggle toggle = friends.get(position);
        holder.bindFriend(toggle);
        // The colour is set on every bind because rows are recycled; without it, a row would keep
        // the colour of the friend it showed before. Enabled gives grey and disabled gives
        // transparent.
        holder.rowView.setBackgroundColor(toggle.getEnabled()?Color.GRAY:Color.TRANSPARENT);

        // A new listener replaces the old one on each bind and captures this bind's toggle and
        // holder, so a tap always flips the toggle the row now shows. Only the name text takes
        // taps, not the whole row.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the Toggle and this row's colour change here. The list and other rows are
                // not touched, so no adapter notification is needed.
                toggle.setEnabled(!toggle.getEnabled());
                holder.rowView.setBackgroundColor(toggle.getEnabled()?Color.GRAY:Color.TRANSPARENT);
            }
        });
    }

    class FriendViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private View rowView;

        public FriendViewHolder(View itemView) {
            super(itemView);
            // The whole item view is kept so the background colour covers the full cell, not just
            // the name.
            rowView = itemView;
            nameView = itemView.findViewById(R.id.friendlistName);
        }

        public void bindFriend(final Toggle friend) {

            // Finds the user whose uniqueID equals the toggle's name, once per bind, so a recycled
            // row keeps no listener for the friend it showed before.
            BaseActivity.databaseRef.child("Users").orderByChild("uniqueID").equalTo(friend.getName()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        SavedGame value = snapshot.getValue(SavedGame.class);
                        // When username is present it is shown as the display text instead of
                        // the unique id. If several users match, the last one wins.
                        if (value.username != null) {
                            nameView.setText(value.username);
                        } else {
                            nameView.setText(value.uniqueId.toString());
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
