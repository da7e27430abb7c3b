/*
 * Closes the spin confirmation without spinning: no coins are removed and the unlocked list is
 * unchanged, since only dismiss is called.
 */
package com.alnodor.twosquared.fragments;

import android.app.AlertDialog;
import android.view.View;

class SpinCancelListener implements View.OnClickListener {
    final BackgroundSpinListener spinListener;
    final AlertDialog dialog;

    SpinCancelListener(BackgroundSpinListener spinListener, AlertDialog dialog) {
        this.spinListener = spinListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
