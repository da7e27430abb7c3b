/*
 * Binds a list of saved games to ranking rows. A row's rank is its position plus one, so the list
 * must arrive sorted best first. The list is kept by reference, so changes to it show up after a
 * notify call.
 */
package com.alnodor.twosquared.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnodor.twosquared.R;
import com.alnodor.twosquared.customClasses.SavedGame;

import java.util.ArrayList;

/**
 * One row per ranked player: rank, name (username, else unique id) and score, in list order.
 */
public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.RankingViewHolder> {
    ArrayList<SavedGame> records;
    Context context;

    public RankingAdapter(ArrayList<SavedGame> records, Context context) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public RankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankingViewHolder(LayoutInflater.from(context).inflate(R.layout.ranking_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(RankingViewHolder holder, int position) {
        SavedGame record = records.get(position);
        String username = record.getUsername();
        holder.numView.setText(String.valueOf(position + 1));
        // Falls back to the unique id when the username is null or empty, for example a player who
        // never set a name.
        holder.nameView.setText(username != null && !username.isEmpty() ? username : record.getUniqueId());
        holder.scoreView.setText(String.valueOf(record.score));
    }

    static class RankingViewHolder extends RecyclerView.ViewHolder {
        TextView numView, nameView, scoreView;

        /**
         * Looks up the three text views once per inflated row, so binding only has to set text.
         */
        RankingViewHolder(View itemView) {
            super(itemView);
            numView = itemView.findViewById(R.id.rankingNum);
            nameView = itemView.findViewById(R.id.rankingName);
            scoreView = itemView.findViewById(R.id.rankingScore);
        }
    }
}
