/*
 * Closes the not-enough-coins dialog from BackgroundSpinListener; the held spinListener is not
 * used, so the tap spends nothing and unlocks nothing.
 */
package com.alnodor.twosquared.fragments;

import android.app.AlertDialog;
import android.view.View;

class NoCoinsDismissListener implements View.OnClickListener {
    final BackgroundSpinListener spinListener;
    final AlertDialog dialog;

    NoCoinsDismissListener(BackgroundSpinListener spinListener, AlertDialog dialog) {
        this.spinListener = spinListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
