/*
 * Handles taps on the spin button of BackgroundFragment by showing one of three non-cancelable
 * dialogs, all inflated from custom_alert_layout. If every listed background key is already
 * unlocked, the user is told there is nothing left; otherwise, with at least 1000 coins, a
 * confirmation dialog hands its buttons to SpinConfirmListener and SpinCancelListener; otherwise a
 * notice says more coins are needed. The fields are read by those dialog listeners: fragment for
 * prefs, coinView and backgroundIds, unlockedBackgrounds for the keys already owned, and
 * recyclerView for scrolling to a new one.
 */
package com.alnodor.twosquared.fragments;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnodor.twosquared.R;

import java.util.ArrayList;

class BackgroundSpinListener implements View.OnClickListener {
    final BackgroundFragment fragment;
    /**
     * The list BackgroundFragment built from preferences; SpinConfirmListener appends won keys to
     * it, so the check below sees them on the next tap.
     */
    final ArrayList<String> unlockedBackgrounds;
    final RecyclerView recyclerView;

    BackgroundSpinListener(BackgroundFragment fragment, ArrayList<String> unlockedBackgrounds, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.unlockedBackgrounds = unlockedBackgrounds;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View view) {
        // SpinConfirmListener draws only from the keys it finds still locked, and Random.nextInt
        // throws on an empty range, so this check must name every key that listener can draw
        // before the spin branch can be reached.
        if (unlockedBackgrounds.contains("common-baseball") && unlockedBackgrounds.contains("common-basketball") && unlockedBackgrounds.contains("common-beach")
                && unlockedBackgrounds.contains("common-desert") && unlockedBackgrounds.contains("common-football") && unlockedBackgrounds.contains("common-leaves")
               && unlockedBackgrounds.contains("common-snow") && unlockedBackgrounds.contains("common-snow") && unlockedBackgrounds.contains("common-soccer")
                && unlockedBackgrounds.contains("epic-tunnel") && unlockedBackgrounds.contains("rare-clouds") && unlockedBackgrounds.contains("rare-wormhole")) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.getContext());
            View dialogView = fragment.getLayoutInflater().inflate(R.layout.custom_alert_layout, null);

            Button confirm = dialogView.findViewById(R.id.dialogConfirmButton);
            Button cancel = dialogView.findViewById(R.id.dialogDenyButton);

            TextView message = dialogView.findViewById(R.id.dialogMessage);
            confirm.setText("Ok");

            message.setText("You have purchased all available backgrounds!");

            // setCancelable(false) means Back and outside taps do not close the dialog; only the
            // confirm button's listener does.
            final AlertDialog dialog = alertDialogBuilder.setCancelable(false).setView(dialogView).create();

            confirm.setOnClickListener(new SpinAlertDismissListener(this, dialog));

            cancel.setVisibility(View.GONE);

            dialog.show();
        } else if (fragment.coinView.getCoins() >= 1000) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.getContext());
            View dialogView = fragment.getLayoutInflater().inflate(R.layout.custom_alert_layout, null);

            Button confirm = dialogView.findViewById(R.id.dialogConfirmButton);
            Button cancel = dialogView.findViewById(R.id.dialogDenyButton);

            TextView message = dialogView.findViewById(R.id.dialogMessage);

            message.setText("Would you like to spend 1000 coins to spin for a new background?");

            final AlertDialog dialog = alertDialogBuilder.setCancelable(false).setView(dialogView).create();

            confirm.setOnClickListener(new SpinConfirmListener(this, dialog));
            cancel.setOnClickListener(new SpinCancelListener(this, dialog));

            dialog.show();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.getContext());
            View dialogView = fragment.getLayoutInflater().inflate(R.layout.custom_alert_layout, null);

            Button confirm = dialogView.findViewById(R.id.dialogConfirmButton);
            Button cancel = dialogView.findViewById(R.id.dialogDenyButton);

            TextView message = dialogView.findViewById(R.id.dialogMessage);
            confirm.setText("Ok");

            message.setText("Sorry, you need at least 1000 coins to spin for a new background");

            final AlertDialog dialog = alertDialogBuilder.setCancelable(false).setView(dialogView).create();

            confirm.setOnClickListener(new NoCoinsDismissListener(this, dialog));

            cancel.setVisibility(View.GONE);

            dialog.show();
        }
    }
}
