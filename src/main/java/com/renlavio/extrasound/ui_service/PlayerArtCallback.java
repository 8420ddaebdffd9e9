/*
 * Stores a loaded bitmap as the player's albumArt and refreshes the notification. On a null result
 * the notification is still refreshed, using the previous art.
 */
package com.renlavio.extrasound.ui_service;

import android.graphics.Bitmap;

import com.renlavio.extrasound.image.BitmapCallback;

class PlayerArtCallback implements BitmapCallback {
    final Service_MusicPlayer player;

    PlayerArtCallback(Service_MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            player.albumArt = bitmap;
        }
        player.refreshNotification();
    }
}
