/*
 * Deferred step that PlaylistFragment.playPlaylist posts after starting the music service; it
 * plays the captured songs from index 0, or nothing if no instance exists yet.
 */
package com.renlavio.extrasound.playing;

import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.ArrayList;

class PlayPlaylistRunnable implements Runnable {

    final PlaylistFragment owner;

    final ArrayList songs;

    PlayPlaylistRunnable(PlaylistFragment owner, ArrayList songs) {
        this.owner = owner;
        this.songs = songs;
    }

    @Override
    public void run() {
        if (Service_MusicPlayer.getInstance() != null) {
            Service_MusicPlayer.getInstance().playSongs(songs, 0);
        }
    }
}
