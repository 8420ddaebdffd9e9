/*
 * Runnable that hands a song list and start position to the music player service singleton. When
 * no instance exists at run time, nothing plays and the request is not retried.
 */
package com.renlavio.extrasound.playing;

import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.ArrayList;

class PlayListTask implements Runnable {
    final SearchFragment owner;
    final ArrayList songs;
    final int position;

    PlayListTask(SearchFragment owner, ArrayList songs, int position) {
        this.owner = owner;
        this.songs = songs;
        this.position = position;
    }

    @Override
    public void run() {
        if (Service_MusicPlayer.getInstance() != null) {
            Service_MusicPlayer.getInstance().playSongs(songs, position);
        }
    }
}
