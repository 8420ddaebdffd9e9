package com.renlavio.extrasound.playing;

import android.widget.SeekBar;

import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

/**
 * Handles user interaction with the seek bar.
 *
 * <ul>
 *   <li>{@code onStartTrackingTouch} — sets {@code userSeeking = true} while the user drags.</li>
 *   <li>{@code onStopTrackingTouch} — sets {@code userSeeking = false}, seeks the service's
 *       player to the seek bar progress, calls {@link PlayingFragment#updateElapsedTime()},
 *       then posts the progress runnable after a 1-second delay.</li>
 *   <li>{@code onProgressChanged} — no-op.</li>
 * </ul>
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    /** The enclosing fragment — required by the tracking callbacks. */
    final PlayingFragment fragment;

    SeekBarChangeListener(PlayingFragment fragment) {
        this.fragment = fragment;
    }

    // -------------------------------------------------------------------------
    // OnSeekBarChangeListener
    // -------------------------------------------------------------------------

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Sets {@link PlayingFragment#userSeeking} to {@code true} while the user is dragging the thumb.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // userSeeking stays true for the whole drag and is cleared only on release.
        fragment.userSeeking = true;
    }

    /**
     * Seeks to the fragment's seek bar progress, updates the elapsed time label,
     * then posts the progress runnable with a 1-second delay.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared on release even if the service is not running.
        fragment.userSeeking = false;

        if (Service_MusicPlayer.getInstance() != null) {
            // The seek uses the released seek bar position, so progress must be in the unit seekTo
            // expects.
            Service_MusicPlayer.getInstance().mediaPlayer.seekTo(fragment.seekBar.getProgress());
            fragment.updateElapsedTime();
        }

        // Posted whether or not the service is running, so progress updates resume 1000 ms after
        // every release.
        fragment.handler.postDelayed(fragment.progressRunnable, 1000L);
    }
}
