/*
 * Callback of PlaylistStore.loadPlaylists; each playlist's song list is empty unless songs were
 * requested.
 */
package com.renlavio.extrasound.loader;

import com.renlavio.extrasound.enity.Enity_Playlist;

import java.util.ArrayList;

/**
 * Receives the playlists with their songs, on the main thread.
 */
public interface PlaylistsLoadedListener {
    void onPlaylistsLoaded(ArrayList<Enity_Playlist> list);
}
