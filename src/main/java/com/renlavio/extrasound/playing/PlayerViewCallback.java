package com.renlavio.extrasound.playing;

import android.graphics.Bitmap;

/**
 * Callback through which {@link PlayingFragment} passes background bitmaps and
 * view events on.
 */
public interface PlayerViewCallback {

    /**
     * Play, next or previous was tapped with no song to play: the host plays the first track.
     */
    void onPlayFirstRequested();

    /**
     * Called with the background bitmap loaded for the player.
     *
     * @param bitmap The loaded bitmap
     */
    void onBitmapLoaded(Bitmap bitmap);

    /**
     * queueScrolling is passed through unchanged by ViewAnimationCallback.onToggled.
     */
    void onToggled(boolean queueScrolling);

    void onEqualizerRequested();
}
