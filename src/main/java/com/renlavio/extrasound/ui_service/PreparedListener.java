/*
 * Records that the MediaPlayer finished preparing by setting the global AppConstants.isPrepared
 * flag. It does not start playback itself.
 */
package com.renlavio.extrasound.ui_service;

import android.media.MediaPlayer;

import com.renlavio.extrasound.constants.AppConstants;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final Service_MusicPlayer player;

    PreparedListener(Service_MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        AppConstants.isPrepared = true;
    }
}
