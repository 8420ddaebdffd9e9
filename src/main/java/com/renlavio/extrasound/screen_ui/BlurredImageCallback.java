/*
 * Stores a blurred bitmap on the activity and shows it in background02. This is the blur step of
 * BackgroundLoadCallback's path when a bitmap was loaded.
 */
package com.renlavio.extrasound.screen_ui;

import android.graphics.Bitmap;

import com.renlavio.extrasound.image.BlurCallback;

class BlurredImageCallback implements BlurCallback {
    final BackgroundLoadCallback parent;

    BlurredImageCallback(BackgroundLoadCallback parent) {
        this.parent = parent;

    }

    @Override
    public void onBlurred(Bitmap bitmap) {

        parent.activity.backgroundBitmap = bitmap;
        parent.activity.background02.setImageBitmap(bitmap);
    }
}
