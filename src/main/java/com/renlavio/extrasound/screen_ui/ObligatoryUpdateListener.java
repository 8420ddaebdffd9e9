/*
 * Handles a dialog's positive button. It sets a flag that is shared with other code, closes the
 * dialog and asks MainActivity to open the store.
 */
package com.renlavio.extrasound.screen_ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Positive button callback that opens the store.
 */
class ObligatoryUpdateListener implements MaterialDialog.SingleButtonCallback {
    final MainActivity activity;

    /**
     * A one-element array handed in by the builder of the dialog, so a change made here is seen
     * outside this listener.
     */
    final boolean[] confirmed;

    ObligatoryUpdateListener(MainActivity activity, boolean[]confirmed) {
        this.activity = activity;
        this.confirmed = confirmed;

    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Set before dismiss so that a dismiss listener sharing this array sees the confirmation.
        confirmed[0] = true;
        dialog.dismiss();
        // Called after dismiss, so the store opens with the dialog already closed.
        activity.openPlayStore();
    }
}
