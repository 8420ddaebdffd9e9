/*
 * Final step of the no-song background: it puts the blurred bitmap on the activity.
 */
package com.renlavio.extrasound.screen_ui;

import android.graphics.Bitmap;

import com.renlavio.extrasound.image.BlurCallback;

class NoSongBlurredCallback implements BlurCallback {
    /**
     * The activity is reached through the loader's field, so both steps act on one activity.
     */
    final NoSongBlurLoader parent;

    NoSongBlurredCallback(NoSongBlurLoader parent) {
        this.parent = parent;

    }

    /**
     * The blurred result replaces the unblurred bitmap and is set on background02.
     */
    @Override
    public void onBlurred(Bitmap bitmap) {
        parent.activity.backgroundBitmap = bitmap;
        parent.activity.background02.setImageBitmap(bitmap);
    }
}
