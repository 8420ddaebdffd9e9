package com.renlavio.extrasound.playing;

import android.graphics.Bitmap;

/**
 * Callback through which {@link PlayingFragment} passes background bitmaps and
 * view events on.
 */
public interface PlayerViewCallback {

    /**
     * Notified when the view is shown.
     */
    void onViewShown();

    /**
     * Called with the background bitmap loaded for the player.
     *
     * @param bitmap The loaded bitmap
     */
    void onBitmapLoaded(Bitmap bitmap);

    /**
     * b is passed through unchanged by ViewAnimationCallback.onToggled.
     */
    void onToggled(boolean b);

    void onViewHidden();
}
