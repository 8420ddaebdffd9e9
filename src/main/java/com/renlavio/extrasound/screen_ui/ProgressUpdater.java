/*
 * Moves the seek bar to the player's current position and reposts itself every second while music
 * plays. Once the service or player is gone or playback stops, it does not repost, so another post
 * is needed to restart it.
 */
package com.renlavio.extrasound.screen_ui;

import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

class ProgressUpdater implements Runnable {
    final MainActivity activity;

    ProgressUpdater(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        if (Service_MusicPlayer.getInstance() != null && Service_MusicPlayer.getInstance().mediaPlayer != null && Service_MusicPlayer.getInstance().isPlaying()) {
            activity.progressSeekBar.setProgress(Service_MusicPlayer.getInstance().mediaPlayer.getCurrentPosition());
            activity.handler.postDelayed(this, 1000L);
        }
    }
}
