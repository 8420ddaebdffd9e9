/*
 * Hands a loaded bitmap to applyPrimaryArt. If loading returned null, it decodes the bundled song
 * icon at 150x150 instead and lets PrimaryArtResultCallback apply it. This fallback is smaller
 * than the 300x300 background used on the focus path.
 */
package com.renlavio.extrasound.ui_service;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.image.BitmapCallback;
import com.renlavio.extrasound.image.DecodeResourceTask;

class PrimaryArtLoaderCallback implements BitmapCallback {
        final Service_MusicPlayer player;

        PrimaryArtLoaderCallback(Service_MusicPlayer player) {
                this.player = player;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                        player.applyPrimaryArt(bitmap);
                        return;
                }
                Resources resources = player.getResources();
                new DecodeResourceTask(resources, R.drawable.ico_item_song, 150, 150, new PrimaryArtResultCallback(this)).execute(new String[0]);
        }
}
