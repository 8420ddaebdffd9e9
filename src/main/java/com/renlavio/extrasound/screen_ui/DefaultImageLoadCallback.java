/*
 * Takes the decoded default image from BackgroundLoadCallback's fallback path, stores it unblurred
 * on the activity, and starts a blur whose result DefaultBlurredImageCallback shows. A null bitmap
 * ends the chain and leaves the background unchanged.
 */
package com.renlavio.extrasound.screen_ui;

import android.graphics.Bitmap;

import com.renlavio.extrasound.image.BlurTask;
import com.renlavio.extrasound.image.BitmapCallback;

class DefaultImageLoadCallback implements BitmapCallback {
    final BackgroundLoadCallback parent;

    DefaultImageLoadCallback(BackgroundLoadCallback parent) {
        this.parent = parent;

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {

        if (bitmap != null) {

            parent.activity.backgroundBitmap = bitmap;
            (new BlurTask(bitmap, new DefaultBlurredImageCallback(this))).execute(new String[0]);
        }
    }
}
