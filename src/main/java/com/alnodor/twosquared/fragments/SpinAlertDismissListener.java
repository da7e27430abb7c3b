/*
 * Closes the dialog BackgroundSpinListener shows once every background is unlocked; only dismiss
 * is called, and the stored spinListener goes unused.
 */
package com.alnodor.twosquared.fragments;

import android.app.AlertDialog;
import android.view.View;

class SpinAlertDismissListener implements View.OnClickListener {
    final BackgroundSpinListener spinListener;
    final AlertDialog dialog;

    SpinAlertDismissListener(BackgroundSpinListener spinListener, AlertDialog dialog) {
        this.spinListener = spinListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
