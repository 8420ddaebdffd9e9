/*
 * Adds one song to a playlist when a playlist id arrives, then reloads that playlist's songs into
 * the activity and hands them to the content fragment. The id that reaches onComplete decides
 * which playlist is used, and it can also replace the stored favourites id.
 */
package com.renlavio.extrasound.screen_ui;

import com.renlavio.extrasound.loader.SongStore;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.playlist.PlaylistCallback;
import com.renlavio.extrasound.playlist.PlaylistUtils;
import com.renlavio.extrasound.utils.PrefUtils;

class AddSongToPlaylistCallback implements PlaylistCallback {
    final MainActivity activity;

    final Enity_SongsMusicStruct song;

    AddSongToPlaylistCallback(MainActivity activity, Enity_SongsMusicStruct song) {
        this.activity = activity;
        this.song = song;

    }

    @Override
    public void onComplete(long playlistId) {

        // -1 means no new playlist id, so the stored favourites id is used instead. A real id
        // becomes the stored favourites id.
        if (playlistId != -1L) {
            PrefUtils.setFavouritePlaylistId(activity, playlistId);
        } else {
            playlistId = PrefUtils.getFavouritePlaylistId(activity);
        }
        // The single song goes in as a one-element id array.
        PlaylistUtils.addToPlaylist(activity, new long[]{
                song.getIdSong()
        }, playlistId);
        // activity.songs is replaced before the fragment is told, so the fragment is given the
        // same list the activity now holds.
        activity.songs = SongStore.getPlaylistSongs(activity, playlistId);
        activity.contentFragment.onPlaylistChanged(activity.songs);
    }
}
