/*
 * Handles the end of a track. If the player still reports playing, it records the completed song
 * in SongStats, then either restarts the same track when repeat-one is on or moves to the next
 * song. Nothing happens when the player is not reported as playing.
 */
package com.renlavio.extrasound.ui_service;

import android.media.MediaPlayer;
import android.support.v4.media.session.PlaybackStateCompat;

import com.renlavio.extrasound.constants.AppConstants;
import com.renlavio.extrasound.utils.SongStats;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final Service_MusicPlayer player;

    CompletionListener(Service_MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (player.isPlaying()) {
            // Reads songs at currentIndex without a bounds check, so the list must hold that index
            // whenever a track completes.
            SongStats.onSongCompleted(player.songs.get(player.currentIndex));
            if (AppConstants.isRepeatOne) {
                // Stop and reset only when paused or playing, then record 4 so togglePlayPause sees a
                // reset player.
                if (player.playerState == PlaybackStateCompat.STATE_PAUSED || player.playerState == PlaybackStateCompat.STATE_PLAYING) {
                    player.mediaPlayer.stop();
                    player.mediaPlayer.reset();
                    player.playerState = 4;
                }
                player.togglePlayPause();
            } else {
                player.playNextOnCompletion();
            }
        }
    }
}
