package com.renlavio.extrasound.adapter;

import com.renlavio.extrasound.enity.Enity_Playlist;

/**
 * Callbacks from PlaylistAdapter rows for the create entry, a row tap, the icon, Play and Delete.
 */
public interface PlaylistItemListener {
    /** The "create playlist" entry was tapped. */
    void onCreatePlaylistClick();

    void onPlaylistClick(int position);

    void playPlaylist(Enity_Playlist playlist);

    void onPlaylistSelected(Enity_Playlist playlist, int position);

    void onDeleteRequest(int position);
}
