/*
 * Ends the art fallback chain begun by FocusArtLoaderCallback, reaching the player through its
 * owner's owner. The notification refresh and the duck reset run even when the decoded background
 * is null, in which case the previous albumArt is kept.
 */
package com.renlavio.extrasound.ui_service;

import android.graphics.Bitmap;

import com.renlavio.extrasound.image.BitmapCallback;

class FocusArtResultCallback implements BitmapCallback {
        final FocusArtLoaderCallback owner;

        FocusArtResultCallback(FocusArtLoaderCallback owner) {
                this.owner = owner;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                        owner.owner.player.albumArt = bitmap;
                }
                owner.owner.player.refreshNotification();
                if (owner.owner.player.ducked) {
                        owner.owner.player.ducked = false;
                        owner.owner.player.mediaPlayer.setVolume(1.0f, 1.0f);
                }
        }
}
