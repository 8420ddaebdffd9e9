/*
 * Receives the bundled background decoded when a focus-driven resume finds no usable album art. A
 * null decode keeps the previous albumArt, yet the notification is still refreshed and a ducked
 * player is returned to full volume.
 */
package com.renlavio.extrasound.ui_service;

import android.graphics.Bitmap;

import com.renlavio.extrasound.image.BitmapCallback;

class FocusFallbackArtCallback implements BitmapCallback {
        final AudioFocusListener owner;

        FocusFallbackArtCallback(AudioFocusListener owner) {
                this.owner = owner;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                        owner.player.albumArt = bitmap;
                }
                owner.player.refreshNotification();
                if (owner.player.ducked) {
                        owner.player.ducked = false;
                        owner.player.mediaPlayer.setVolume(1.0f, 1.0f);
                }
        }
}
