/*
 * Completes a reload requested through PlaylistFragment.loadPlaylists, with the same steps as the
 * first load: it replaces the fragment's list, hands it to the adapter, refreshes and redraws, and
 * shows the empty layout for four or fewer playlists.
 */
package com.renlavio.extrasound.playing;

import android.view.View;

import com.renlavio.extrasound.enity.Enity_Playlist;
import com.renlavio.extrasound.loader.PlaylistsLoadedListener;

import java.util.ArrayList;

class PlaylistsReloadCallback implements PlaylistsLoadedListener {

    final PlaylistFragment owner;

    PlaylistsReloadCallback(PlaylistFragment owner) {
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
