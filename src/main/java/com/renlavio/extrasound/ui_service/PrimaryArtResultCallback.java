/*
 * Applies the decoded 150x150 song icon as the primary art. If that decode also returns null,
 * nothing is applied and the chain ends with no further fallback.
 */
package com.renlavio.extrasound.ui_service;

import android.graphics.Bitmap;

import com.renlavio.extrasound.image.BitmapCallback;

class PrimaryArtResultCallback implements BitmapCallback {
        final PrimaryArtLoaderCallback owner;

        PrimaryArtResultCallback(PrimaryArtLoaderCallback owner) {
                this.owner = owner;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                        owner.player.applyPrimaryArt(bitmap);
                }
        }
}
