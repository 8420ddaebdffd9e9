package com.renlavio.extrasound.playing;

import android.view.View;

import com.renlavio.extrasound.sup.OnViewShownListener;

/**
 * Shown callback that makes {@code playlistContainer} visible and hides {@code backButton}.
 */
class ViewShownCallback implements OnViewShownListener {

    /** The enclosing fragment — required to access {@code playlistContainer} and {@code backButton}. */
    final PlayingFragment fragment;

    ViewShownCallback(PlayingFragment fragment) {
        this.fragment = fragment;
    }

    // -------------------------------------------------------------------------
    // OnViewShownListener
    // -------------------------------------------------------------------------

    /**
     * Makes {@code playlistContainer} visible and hides {@code backButton}.
     */
    @Override
    public void onShown() {
        // Unconditional, with no check of the current visibility. Repeated calls leave the same
        // state.
        fragment.playlistContainer.setVisibility(View.VISIBLE);
        fragment.backButton.setVisibility(View.GONE);
    }
}
