/*
 * Completes the first playlist load started in onCreateView. The loaded list replaces the
 * fragment's list and goes to the adapter, which refreshes and redraws; the empty layout is then
 * shown when there are four or fewer playlists.
 */
package com.renlavio.extrasound.playing;

import android.view.View;

import com.renlavio.extrasound.enity.Enity_Playlist;
import com.renlavio.extrasound.loader.PlaylistsLoadedListener;

import java.util.ArrayList;

class PlaylistsLoadCallback implements PlaylistsLoadedListener {

    final PlaylistFragment owner;

    PlaylistsLoadCallback(PlaylistFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPlaylistsLoaded(ArrayList<Enity_Playlist> loadedPlaylists) {
        owner.playlists = loadedPlaylists;
        owner.playlistAdapter.setPlaylists(owner.playlists);
        owner.playlistAdapter.refreshItems();
        owner.playlistAdapter.notifyDataSetChanged();
        owner.emptyLayout.setVisibility(owner.playlists.size() <= 4 ? View.VISIBLE : View.GONE);
    }
}
