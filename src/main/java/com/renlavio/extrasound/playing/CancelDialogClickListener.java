/*
 * Cancels the delete-playlist confirmation dialog when its negative button is pressed, closing it
 * without deleting anything.
 */
package com.renlavio.extrasound.playing;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final PlaylistFragment owner;

    CancelDialogClickListener(PlaylistFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
