/*
 * A dismiss listener that does nothing; its stored activity is never read.
 */
package com.renlavio.extrasound.screen_ui;

import android.content.DialogInterface;

class EmptyDismissListener implements android.content.DialogInterface.OnDismissListener {
    final MainActivity activity;

    EmptyDismissListener(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
