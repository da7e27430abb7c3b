/*
 * Performs a paid spin: it collects the eleven candidate keys not yet in the shared unlocked list,
 * draws one uniformly, adds it, scrolls the background list toward it, saves the whole unlocked
 * list to preferences, deducts 1000 coins from the fragment's local coin view and closes the
 * dialog.
 */
package com.alnodor.twosquared.fragments;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

class SpinConfirmListener implements View.OnClickListener {
    final BackgroundSpinListener spinListener;
    final AlertDialog dialog;

    SpinConfirmListener(BackgroundSpinListener spinListener, AlertDialog dialog) {
        this.spinListener = spinListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Gets only the candidates still locked; it must not be empty, because nextInt(0) throws
        // IllegalArgumentException, and this relies on BackgroundSpinListener offering the spin
        // only while some key is locked.
        ArrayList<String> allBackgrounds = new ArrayList<>();
        String newTheme;

        if (!spinListener.unlockedBackgrounds.contains("common-baseball")){
            allBackgrounds.add("common-baseball");
        }

        if (!spinListener.unlockedBackgrounds.contains("common-basketball")){
            allBackgrounds.add("common-basketball");
        }

        if (!spinListener.unlockedBackgrounds.contains("common-beach")){
            allBackgrounds.add("common-beach");
        }

        if (!spinListener.unlockedBackgrounds.contains("common-desert")){
            allBackgrounds.add("common-desert");
        }

        if (!spinListener.unlockedBackgrounds.contains("common-football")){
            allBackgrounds.add("common-football");
        }

        if (!spinListener.unlockedBackgrounds.contains("common-leaves")){
            allBackgrounds.add("common-leaves");
        }

        if (!spinListener.unlockedBackgrounds.contains("common-snow")){
            allBackgrounds.add("common-snow");
        }

        if (!spinListener.unlockedBackgrounds.contains("common-soccer")){
            allBackgrounds.add("common-soccer");
        }

        if (!spinListener.unlockedBackgrounds.contains("epic-tunnel")){
            allBackgrounds.add("epic-tunnel");
        }

        if (!spinListener.unlockedBackgrounds.contains("rare-clouds")){
            allBackgrounds.add("rare-clouds");
        }

        if (!spinListener.unlockedBackgrounds.contains("rare-wormhole")){
            allBackgrounds.add("rare-wormhole");
        }

        Random random = new Random();

        // nextInt(size) returns 0 to size-1 with equal chance, so with three locked keys each is
        // picked with probability one third.
        newTheme = allBackgrounds.get(random.nextInt(allBackgrounds.size()));

        spinListener.unlockedBackgrounds.add(newTheme);

        // backgroundIds starts with an empty placeholder, so its indices are one ahead of the list's
        Log.i("SCROLL TO", String.valueOf(spinListener.fragment.backgroundIds.indexOf(newTheme)-1));
        spinListener.recyclerView.scrollToPosition(spinListener.fragment.backgroundIds.indexOf(newTheme)-1);

        StringBuilder updatedUnlocked = new StringBuilder();

        // Each key is followed by a pipe, so [common-northern, rare-clouds] is saved as
        // common-northern|rare-clouds|; BackgroundFragment's split drops the trailing empty entry.
        for(String string : spinListener.unlockedBackgrounds) {
            updatedUnlocked.append(string).append("|");
        }

        spinListener.fragment.prefs.edit().putString("unlockedBackground", updatedUnlocked.toString()).apply();
        // Coins are taken from the fragment's local coin view; BackgroundFragment.onPause copies
        // that count back to the activity.
        spinListener.fragment.coinView.removeCoins(1000);

        dialog.dismiss();
    }
}
