package com.renlavio.extrasound.screen_ui;

import android.graphics.Bitmap;

import com.renlavio.extrasound.image.BlurCallback;

class ImageBlurredCallbackTwo implements BlurCallback {
    final ImageBlurLoaderTwo parent;

    ImageBlurredCallbackTwo(ImageBlurLoaderTwo imageblurloadertwo) {
        parent = imageblurloadertwo;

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
