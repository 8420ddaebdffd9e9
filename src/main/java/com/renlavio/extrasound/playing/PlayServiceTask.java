/*
 * Runnable that asks the music player service singleton to play a list from a position, for use
 * once the service has had time to start.
 */
package com.renlavio.extrasound.playing;

import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.ArrayList;

class PlayServiceTask implements Runnable {
    final TracksFragment fragment;
    final ArrayList songs;
    final int position;

    PlayServiceTask(TracksFragment fragment, ArrayList songs, int position) {
        this.fragment = fragment;
        this.songs = songs;
        this.position = position;
    }

    @Override
    public void run() {
        // TracksFragment posts this 200 ms after starting the service; if the instance still does
        // not exist then, the request is dropped.
        if (Service_MusicPlayer.getInstance() != null) {
            Service_MusicPlayer.getInstance().playSongs(songs, position);
        }
    }
}
