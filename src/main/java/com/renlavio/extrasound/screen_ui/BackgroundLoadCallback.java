/*
 * Receives the loaded background bitmap for the main screen. A real bitmap is stored on the
 * activity and blurred. A null result falls back to decoding the background_app drawable at 300 by
 * 300 and passes that to DefaultImageLoadCallback, which repeats the blur step.
 */
package com.renlavio.extrasound.screen_ui;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.image.BitmapCallback;
import com.renlavio.extrasound.image.BlurTask;
import com.renlavio.extrasound.image.DecodeResourceTask;

class BackgroundLoadCallback implements BitmapCallback {
    final MainActivity activity;

    BackgroundLoadCallback(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            activity.backgroundBitmap = bitmap;
            (new BlurTask(bitmap, new BlurredImageCallback(this))).execute(new String[0]);
            return;
        } else {
            Resources resources = activity.getResources();
            (new DecodeResourceTask(resources, R.drawable.background_app, 300, 300, new DefaultImageLoadCallback(this))).execute(new String[0]);
            return;
        }
    }
}
