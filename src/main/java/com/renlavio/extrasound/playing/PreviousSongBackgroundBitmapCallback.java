/*
 * Second stage of the previous-song background chain: it takes the app background decoded by the
 * task that PreviousSongBackgroundCallback starts. It delivers that image to the same
 * PlayingFragment callback the first stage uses, so either path ends in one onBitmapLoaded call.
 */
package com.renlavio.extrasound.playing;

import android.graphics.Bitmap;

import com.renlavio.extrasound.image.BitmapCallback;

/**
 * Receives the decoded app background started by
 * {@link PreviousSongBackgroundCallback#onBitmapLoaded(Bitmap)}.
 *
 * <p>A null bitmap or a detached fragment leads to no callback at all.</p>
 */
class PreviousSongBackgroundBitmapCallback implements BitmapCallback {

    /** The wrapping callback — provides the fragment via {@code callback.fragment}. */
    final PreviousSongBackgroundCallback callback;

    PreviousSongBackgroundBitmapCallback(PreviousSongBackgroundCallback callback) {
        this.callback = callback;
    }

    /**
     * Forwards non-null bitmaps to {@link PlayingFragment#callback}.
     * Null results and detached fragments are ignored.
     *
     * @param bitmap The decoded bitmap, or null
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Attachment is checked again because the fragment may detach while the decode runs.
        if (callback.fragment.isAdded() && bitmap != null) {
            // The fragment is read through the first stage, so no separate reference has to be
            // kept in step.
            callback.fragment.callback.onBitmapLoaded(bitmap);
        }
    }
}
