/*
 * Listener contract for reporting a replaced playlist, with its songs and id, and changes in play
 * state.
 */
package com.renlavio.extrasound.playing;

import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;

import java.util.ArrayList;

public interface PlaybackCallback {
    void onPlaylistChanged(ArrayList<Enity_SongsMusicStruct> songsData, long playlistId);

    void onPlayingChanged(boolean isPlaying);

}
