package com.renlavio.extrasound.playing;

import android.view.View;

import com.renlavio.extrasound.ui_service.Service_MusicPlayer;
import com.renlavio.extrasound.utils.ClickGuard;

/**
 * Click listener that seeks the player to the seek bar's position.
 *
 * <ol>
 *   <li>Proceeds only when {@link ClickGuard#isClickAllowed()} returns true and the service is running.</li>
 *   <li>Seeks the service's player to the current seek bar progress.</li>
 *   <li>Calls {@link PlayingFragment#updateElapsedTime()}.</li>
 * </ol>
 */
class PlayerSeekClickListener implements View.OnClickListener {

    final PlayingFragment fragment;

    PlayerSeekClickListener(PlayingFragment fragment) {
        this.fragment = fragment;
    }

    // -------------------------------------------------------------------------
    // View.OnClickListener
    // -------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // Requires both an allowed click and a running service. Otherwise the click does nothing.
        if (ClickGuard.isClickAllowed() && Service_MusicPlayer.getInstance() != null) {
            // seek to the position matching the current seek bar progress
            Service_MusicPlayer.getInstance().mediaPlayer.seekTo(fragment.seekBar.getProgress());
            // Refreshed right after seeking so the label reflects the new position.
            fragment.updateElapsedTime();
        }
    }
}
