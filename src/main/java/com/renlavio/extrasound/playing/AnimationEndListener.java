package com.renlavio.extrasound.playing;

import android.view.animation.Animation;

/**
 * Animation listener that notifies the fragment's playlist view when the
 * animation ends.
 */
class AnimationEndListener implements Animation.AnimationListener {

    /** The enclosing fragment — required to access {@code playlistView}. */
    final PlayingFragment fragment;

    AnimationEndListener(PlayingFragment fragment) {
        this.fragment = fragment;
    }

    // -------------------------------------------------------------------------
    // AnimationListener
    // -------------------------------------------------------------------------

    @Override
    public void onAnimationEnd(Animation animation) {
        // Called on every animation end. Start and repeat events are ignored.
        fragment.playlistView.onAnimationFinished();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
