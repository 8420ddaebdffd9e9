/*
 * Second stage of the next-song background chain: it receives the app background decoded at
 * 300×300 and hands it to the fragment's callback. The receiver therefore gets the same
 * onBitmapLoaded call whether the song's own image or the fallback was used.
 */
package com.renlavio.extrasound.playing;

import android.graphics.Bitmap;

import com.renlavio.extrasound.image.BitmapCallback;

/**
 * Receives the decoded app background started by
 * {@link NextSongBackgroundCallback#onBitmapLoaded(Bitmap)}.
 *
 * <p>If the fragment is still attached and the bitmap is non-null, it is
 * forwarded to {@link PlayingFragment#callback}.</p>
 */
class NextSongBackgroundBitmapCallback implements BitmapCallback {

    /** The wrapping callback — provides the fragment via {@code callback.fragment}. */
    final NextSongBackgroundCallback callback;

    NextSongBackgroundBitmapCallback(NextSongBackgroundCallback callback) {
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
        // Attachment may have changed during decoding, so it is checked again. A null decode ends
        // the chain without another decode.
        if (callback.fragment.isAdded() && bitmap != null) {
            // The fragment is reached through the first stage, so both stages deliver to the same
            // PlayingFragment callback.
            callback.fragment.callback.onBitmapLoaded(bitmap);
        }
    }
}
