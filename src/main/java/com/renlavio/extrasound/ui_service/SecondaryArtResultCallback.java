/*
 * Applies the fallback song icon through applySecondaryArt once decoding ends. A null decode
 * applies nothing and leaves the player untouched.
 */
package com.renlavio.extrasound.ui_service;

import android.graphics.Bitmap;

import com.renlavio.extrasound.image.BitmapCallback;

class SecondaryArtResultCallback implements BitmapCallback {
        final SecondaryArtLoaderCallback owner;

        SecondaryArtResultCallback(SecondaryArtLoaderCallback owner) {
                this.owner = owner;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                        owner.player.applySecondaryArt(bitmap);
                }
        }
}
