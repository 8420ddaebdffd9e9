/*
 * Passes a loaded bitmap on to the player's applyPrimaryArt. A null result is dropped: nothing is
 * applied and no fallback is loaded.
 */
package com.renlavio.extrasound.ui_service;

import android.graphics.Bitmap;

import com.renlavio.extrasound.image.BitmapCallback;

class BitmapApplyCallback implements BitmapCallback {
        final Service_MusicPlayer player;

        BitmapApplyCallback(Service_MusicPlayer player) {
                this.player = player;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                        player.applyPrimaryArt(bitmap);
                }
        }
}
