/*
 * Once a second, copies the service player's position into the fragment's elapsed time and seek
 * bar while music plays and the user is not seeking.
 */
package com.renlavio.extrasound.playing;

import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

class ProgressUpdater implements Runnable {
    final PlayingFragment owner;

    ProgressUpdater(PlayingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Rescheduling only while playing ends the loop on pause or seek; syncProgress and
        // onSongResumed post it again.
        if (Service_MusicPlayer.getInstance() != null && Service_MusicPlayer.getInstance().mediaPlayer != null && !owner.userSeeking) {
            if (Service_MusicPlayer.getInstance().isPlaying()) {
                owner.currentPosition = Service_MusicPlayer.getInstance().mediaPlayer.getCurrentPosition();
                owner.updateElapsedTime();
                owner.seekBar.setProgress((int) owner.currentPosition);
                owner.handler.postDelayed(this, 1000);
            }
        }
    }
}
