/*
 * Finishes the activity when a dialog is dismissed without confirmation.
 */
package com.renlavio.extrasound.screen_ui;

import android.content.DialogInterface;

class DismissFinishListener implements android.content.DialogInterface.OnDismissListener {
    final MainActivity activity;

    /**
     * A one-element array shared with whoever builds the dialog, so a later write to confirmed[0]
     * is seen here at dismiss time.
     */
    final boolean[] confirmed;

    DismissFinishListener(MainActivity activity, boolean confirmed[]) {
        this.activity = activity;
        this.confirmed = confirmed;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!confirmed[0])
            activity.finish();
    }
}
