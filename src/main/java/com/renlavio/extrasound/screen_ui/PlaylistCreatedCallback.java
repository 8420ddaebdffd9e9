/*
 * Handles the result of creating a playlist from the dialog. A real id closes the dialog and opens
 * that playlist's songs, while -1 leaves the dialog open and shows the un_created_playlist message
 * as a short toast.
 */
package com.renlavio.extrasound.screen_ui;

import android.widget.Toast;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.playlist.PlaylistCallback;

class PlaylistCreatedCallback implements PlaylistCallback {
    final PlaylistDialogCallback parent;

    PlaylistCreatedCallback(PlaylistDialogCallback callback) {
        this.parent = callback;

    }

    @Override
    public void onComplete(long playlistId) {
        if (playlistId != -1L) {
            parent.dialog.dismiss();
            parent.activity.showAllSongs(false, playlistId);
        } else {
            Toast.makeText(parent.activity, parent.activity.getResources().getString(R.string.un_created_playlist), Toast.LENGTH_SHORT).show();
        }
    }
}
