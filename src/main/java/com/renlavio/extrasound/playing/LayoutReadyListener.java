/*
 * Waits for the equalizer seek bar's layout, then gives the bar its measured width and height and
 * attaches the fragment as its listener.
 */
package com.renlavio.extrasound.playing;

import android.os.Build;
import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final EqualizerFragment owner;

    LayoutReadyListener(EqualizerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {

        // removeOnGlobalLayoutListener exists only from API 16; below that the listener stays
        // registered and runs again on every layout pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            owner.seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // The height is kept on the fragment as well as passed to the bar.
        owner.height = owner.seekBar.getHeight();

        owner.seekBar.setWithView(owner.seekBar.getWidth());
        owner.seekBar.setHeghtView(owner.height);

        owner.seekBar.setListenerSeekbar(owner);
    }
}
