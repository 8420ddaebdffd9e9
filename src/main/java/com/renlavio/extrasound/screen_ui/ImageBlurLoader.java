package com.renlavio.extrasound.screen_ui;

import android.graphics.Bitmap;

import com.renlavio.extrasound.image.BlurTask;
import com.renlavio.extrasound.image.BitmapCallback;

/**
 * Blurs the decoded background_app when the current song has no album art. A null bitmap is
 * ignored, and backgroundBitmap holds the unblurred image until the blur finishes.
 */
class ImageBlurLoader implements BitmapCallback {
    final MainActivity activity;


    ImageBlurLoader(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            activity.backgroundBitmap = bitmap;
            (new BlurTask(bitmap, new ImageBlurredCallback(this))).execute(new String[0]);
        }
    }
}
