/*
 * Deferred playback step that FavoritesFragment posts 200 ms after starting the music service; it
 * hands the captured song list and start position to the service instance.
 */
package com.renlavio.extrasound.playing;

import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.ArrayList;

class DelayedPlayFavoritesRunnable implements Runnable {

    final FavoritesFragment owner;

    final ArrayList songs;

    final int position;

    DelayedPlayFavoritesRunnable(FavoritesFragment owner, ArrayList songs, int position) {
        this.owner = owner;
        this.songs = songs;
        this.position = position;
    }

    @Override
    public void run() {
        // If the instance is still null when this runs, nothing plays and no retry follows.
        if (Service_MusicPlayer.getInstance() != null) {
            Service_MusicPlayer.getInstance().playSongs(songs, position);
        }
    }
}
