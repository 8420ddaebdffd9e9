package com.renlavio.extrasound.playing;

import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.ArrayList;

/**
 * Starts playback of the given song list at the given position in the music
 * service, if the service is running.
 */
class PlaylistRunnable implements Runnable {

    final PlayingFragment fragment;
    final ArrayList songs;
    /**
     * The start index into songs, passed unchanged to playSongs().
     */
    final int startIndex;

    PlaylistRunnable(PlayingFragment fragment, ArrayList songs, int startIndex) {
        this.fragment = fragment;
        this.songs = songs;
        this.startIndex = startIndex;
    }

    // -------------------------------------------------------------------------
    // Runnable
    // -------------------------------------------------------------------------

    @Override
    public void run() {
        // If the service is not running when this executes, the request is dropped, not queued.
        if (Service_MusicPlayer.getInstance() != null) {
            Service_MusicPlayer.getInstance().playSongs(songs, startIndex);
        }
    }
}
