/*
 * A single callback that View_PlaylistPlaying runs from onAnimationFinished.
 */
package com.renlavio.extrasound.sup;

/** Told when the queue has finished hiding, so the player block can show again. */
public interface OnViewShownListener {
    void onShown();
}
