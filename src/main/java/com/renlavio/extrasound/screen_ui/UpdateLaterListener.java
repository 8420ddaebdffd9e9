/*
 * Handles a dialog's later button. It marks the shared flag, dismisses the dialog and saves the
 * current time through PrefUtils. It opens no store.
 */
package com.renlavio.extrasound.screen_ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renlavio.extrasound.utils.PrefUtils;

class UpdateLaterListener implements MaterialDialog.SingleButtonCallback {
    final MainActivity activity;

    /**
     * A shared one-element array, so the dialog's other listeners can tell that a button closed
     * it.
     */
    final boolean confirmed[];

    UpdateLaterListener(MainActivity activity, boolean[]confirmed) {
        this.activity = activity;
        this.confirmed = confirmed;

    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Set before dismiss so that a dismiss listener sharing this array sees the confirmation.
        confirmed[0] = true;
        dialog.dismiss();
        // Stores the click time, so the optional update dialog waits before it shows again.
        PrefUtils.setLastUpdateTime(activity, System.currentTimeMillis());
    }
}
