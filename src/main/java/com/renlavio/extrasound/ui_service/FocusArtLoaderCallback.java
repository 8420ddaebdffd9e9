/*
 * Receives the album art requested after a focus-driven resume: a loaded bitmap becomes the
 * player's art, the notification is refreshed and any duck is undone. A null result instead starts
 * decoding the 300x300 bundled background, and FocusArtResultCallback finishes the same steps with
 * that image.
 */
package com.renlavio.extrasound.ui_service;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.image.BitmapCallback;
import com.renlavio.extrasound.image.DecodeResourceTask;

class FocusArtLoaderCallback implements BitmapCallback {
        final AudioFocusListener owner;

        FocusArtLoaderCallback(AudioFocusListener owner) {
                this.owner = owner;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                        owner.player.albumArt = bitmap;
                        owner.player.refreshNotification();
                        if (owner.player.ducked) {
                                owner.player.ducked = false;
                                owner.player.mediaPlayer.setVolume(1.0f, 1.0f);
                                return;
                        }
                        return;
                }
                // Neither albumArt nor the notification changes on this path; the fallback
                // callback does both once decoding ends.
                Resources resources = owner.player.getResources();
                new DecodeResourceTask(resources, R.drawable.background_app, 300, 300, new FocusArtResultCallback(this)).execute(new String[0]);
        }
}
