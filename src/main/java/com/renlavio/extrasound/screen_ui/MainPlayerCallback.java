package com.renlavio.extrasound.screen_ui;

import android.graphics.Bitmap;

import com.renlavio.extrasound.playing.PlayerViewCallback;

/**
 * Passes player view events to the activity.
 */
class MainPlayerCallback implements PlayerViewCallback {

    final MainActivity activity;

    MainPlayerCallback(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onViewShown() {

        activity.contentFragment.refreshTracks();

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        activity.setBackgroundBitmap(bitmap);
    }

    @Override
    public void onToggled(boolean value) {
        // The toggle value decides whether the sliding layout takes touches on the playlist view.
        activity.slidingLayout.setTouchPlaylistView(value);
    }

    @Override
    public void onViewHidden() {
        // Hiding the player view opens the equalizer.
        activity.showEqualizer();
    }
}
