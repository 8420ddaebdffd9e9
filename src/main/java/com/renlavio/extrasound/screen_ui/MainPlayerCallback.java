/*
 * Forwards player view events to the main activity. A play-first request goes to the content
 * fragment, a loaded bitmap becomes the background, a queue-scroll toggle changes touch handling,
 * and an equalizer request opens the equalizer.
 */
package com.renlavio.extrasound.screen_ui;

import android.graphics.Bitmap;

import com.renlavio.extrasound.playing.PlayerViewCallback;

class MainPlayerCallback implements PlayerViewCallback {

    final MainActivity activity;

    MainPlayerCallback(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onPlayFirstRequested() {

        activity.contentFragment.playFirst();

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        activity.setBackgroundBitmap(bitmap);
    }

    @Override
    public void onToggled(boolean queueScrolling) {
        // While the queue scrolls, the sliding layout leaves its touches to the playlist view.
        activity.slidingLayout.setTouchPlaylistView(queueScrolling);
    }

    @Override
    public void onEqualizerRequested() {
        activity.showEqualizer();
    }
}
