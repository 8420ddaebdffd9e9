package com.renlavio.extrasound.playing;

import android.graphics.Bitmap;

import com.renlavio.extrasound.image.BitmapCallback;

/**
 * Receives the decoded app background started by
 * {@link DefaultBackgroundCallback#onBitmapLoaded(Bitmap)}.
 *
 * <p>If the fragment is still attached and the result is non-null, the bitmap is
 * forwarded to {@link PlayingFragment#callback}.</p>
 */
class DefaultBackgroundBitmapCallback implements BitmapCallback {

    /** The wrapping callback — provides the fragment via {@code callback.fragment}. */
    final DefaultBackgroundCallback callback;

    DefaultBackgroundBitmapCallback(DefaultBackgroundCallback callback) {
        this.callback = callback;
    }

    /**
     * Forwards the decoded bitmap to {@link PlayingFragment#callback} if the fragment
     * is still attached and the result is non-null.
     *
     * @param bitmap The decoded bitmap, or null
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The fragment can detach while the decode runs, so attachment is checked again here. A
        // null result is dropped, with no second fallback.
        if (callback.fragment.isAdded() && bitmap != null) {
            callback.fragment.callback.onBitmapLoaded(bitmap);
        }
    }
}
