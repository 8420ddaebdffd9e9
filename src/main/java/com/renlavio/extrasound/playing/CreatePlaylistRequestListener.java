/*
 * One callback asking the host to open the create-playlist dialog.
 */
package com.renlavio.extrasound.playing;

/**
 * Called by PlaylistFragment.onCreatePlaylistClick to have the host open the create-playlist dialog.
 */
public interface CreatePlaylistRequestListener {
    void onCreatePlaylistRequested();
}
