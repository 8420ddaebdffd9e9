/*
 * Final step of the fallback background path: stores the blurred default image on the activity,
 * reached through DefaultImageLoadCallback and its BackgroundLoadCallback parent, and shows it in
 * background02.
 */
package com.renlavio.extrasound.screen_ui;

import android.graphics.Bitmap;

import com.renlavio.extrasound.image.BlurCallback;

class DefaultBlurredImageCallback implements BlurCallback {
    final DefaultImageLoadCallback parent;

    DefaultBlurredImageCallback(DefaultImageLoadCallback parent) {
        this.parent = parent;

    }

    @Override
    public void onBlurred(Bitmap bitmap) {
        parent.parent.activity.backgroundBitmap = bitmap;
        parent.parent.activity.background02.setImageBitmap(bitmap);
    }
}
