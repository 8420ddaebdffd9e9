package com.renlavio.extrasound.playing;

import android.view.View;

import com.renlavio.extrasound.sup.OnViewHiddenListener;

/**
 * Hidden callback that swaps the playlist view and the playlist container by animation,
 * and forwards toggle events to the fragment's callback.
 */
class ViewAnimationCallback implements OnViewHiddenListener {

    /** The enclosing fragment — provides the views, animations and callback. */
    final PlayingFragment fragment;

    ViewAnimationCallback(PlayingFragment fragment) {
        this.fragment = fragment;
    }

    // -------------------------------------------------------------------------
    // OnViewHiddenListener
    // -------------------------------------------------------------------------

    /**
     * Hides {@code backButton}, clears existing animations from both views, then starts
     * {@code hideContainerAnim} on {@code playlistView} and {@code showContainerAnim}
     * on {@code playlistContainer}.
     */
    @Override
    public void onHidden() {
        fragment.backButton.setVisibility(View.GONE);
        // Clearing first cancels any running animation so both new animations start from the
        // beginning.
        fragment.playlistView.clearAnimation();
        fragment.playlistContainer.clearAnimation();
        // Started back to back so the hide and the show run together.
        fragment.playlistView.startAnimation(fragment.hideContainerAnim);
        fragment.playlistContainer.startAnimation(fragment.showContainerAnim);
    }

    @Override
    public void onToggled(boolean queueScrolling) {
        // callback may be null, in which case toggle events are dropped.
        if (fragment.callback != null) {
            fragment.callback.onToggled(queueScrolling);
        }
    }
}
