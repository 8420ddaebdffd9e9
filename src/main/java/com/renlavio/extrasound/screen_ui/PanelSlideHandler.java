/*
 * Drives the cross-fade between the mini and full player as the sliding panel moves. During a
 * slide, the offset, clamped to 0..1, sets the full player's alpha, the mini player gets the
 * inverse alpha, and any open playing playlist is hidden. When the panel settles collapsed or
 * expanded, the top text is hidden; the expanded state also hides the mini player.
 */
package com.renlavio.extrasound.screen_ui;

import android.view.View;

import com.renlavio.extrasound.sup.View_PlaylistPlaying;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class PanelSlideHandler implements SlidingUpPanelLayout.PanelSlideListener {
    final MainActivity activity;

    PanelSlideHandler(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onPanelSlide(View view, float slideOffset) {
        if (View_PlaylistPlaying.getInstance() != null && View_PlaylistPlaying.getInstance().isShowing())
            activity.playSongFragment.hidePlaylist();
        // For example, an offset of 0.3 gives the full player an alpha of 0.3 and the mini player
        // 0.7, while an overshoot of 1.2 is held at 1.
        float alpha;
        if (slideOffset > 1.0F)
            alpha = 1.0F;
        else
            alpha = slideOffset;
        if (alpha < 0.0F)
            alpha = 0.0F;
        activity.miniPlayerContent.setVisibility(View.VISIBLE);
        activity.bigPlayerContent.setAlpha(alpha);
        activity.miniPlayerContent.setAlpha(1.0F - alpha);
        activity.topText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        // Other states, such as dragging, return early and leave the top text visible.
        if (newState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
            activity.playSongFragment.hidePlaylist();
        } else {
            if (!newState.equals(SlidingUpPanelLayout.PanelState.EXPANDED))
                return;
            activity.miniPlayerContent.setVisibility(View.GONE);
        }
        activity.topText.setVisibility(View.GONE);
    }
}
