package com.renlavio.extrasound.screen_ui;

import com.renlavio.extrasound.data.SongStore;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.playlist.PlaylistCallback;
import com.renlavio.extrasound.playlist.PlaylistUtils;
import com.renlavio.extrasound.utils.PrefUtils;

class AddSongToPlaylistCallback implements PlaylistCallback {
    final MainActivity activity;

    final Enity_SongsMusicStruct song;

    AddSongToPlaylistCallback(MainActivity activity, Enity_SongsMusicStruct songsmusicstruct) {
        this.activity = activity;
        song = songsmusicstruct;

    }

    @Override
    public void onComplete(long playlistId) {

        // -1 means no new playlist id, so the last stored id is used instead. A real id becomes
        // the new last id.
        if (playlistId != -1L) {
            PrefUtils.setLastPlaylistId(activity, playlistId);
        } else {
            playlistId = PrefUtils.getLastPlaylistId(activity);
        }
        PlaylistUtils.addToPlaylist(activity, new long[]{
                song.getIdSong()
        }, playlistId);
        // Reloads the playlist from the store so the shown list includes the added song.
        activity.songs = SongStore.getPlaylistSongs(activity, playlistId);
        activity.contentFragment.updateSongs(activity.songs);
    }
}
