/*
 * Connects the create-playlist dialog to PlaylistUtils. Cancel just dismisses the dialog, and
 * confirm passes the entered name to createPlaylist with a PlaylistCreatedCallback, so the dialog
 * stays open until that callback reports a real id.
 */
package com.renlavio.extrasound.screen_ui;

import com.renlavio.extrasound.dialog.CreatePlaylistDialog;
import com.renlavio.extrasound.dialog.CreatePlaylistListener;
import com.renlavio.extrasound.playlist.PlaylistUtils;

class PlaylistDialogCallback implements CreatePlaylistListener {
    final MainActivity activity;

    final CreatePlaylistDialog dialog;

    PlaylistDialogCallback(MainActivity activity, CreatePlaylistDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(String name) {
        PlaylistUtils.createPlaylist(activity, name, new PlaylistCreatedCallback(this));
    }
}
