/*
 * Puts the loaded art into a caller-supplied MediaMetadataCompat.Builder under the display-icon,
 * album-art and art keys. A null result keeps the player's previous albumArt, and that earlier
 * bitmap is written instead. The builder is filled but not built or published here.
 */
package com.renlavio.extrasound.ui_service;

import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;

import com.renlavio.extrasound.image.BitmapCallback;

class MetadataArtCallback implements BitmapCallback {
    final Service_MusicPlayer player;
    final MediaMetadataCompat.Builder metadataBuilder;

    MetadataArtCallback(Service_MusicPlayer player, MediaMetadataCompat.Builder builder) {
        this.player = player;
        metadataBuilder = builder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            player.albumArt = bitmap;
        }
        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, player.albumArt);
        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, player.albumArt);
        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, player.albumArt);
    }
}
