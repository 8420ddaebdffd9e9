/*
 * Pauses the MediaPlayer directly when its broadcast arrives and audio is playing. It does not
 * update the playback state or the notification as the focus-loss path does.
 */
package com.renlavio.extrasound.ui_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoisyReceiver extends BroadcastReceiver {
    final Service_MusicPlayer player;

    NoisyReceiver(Service_MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.pause();
        }
    }
}
