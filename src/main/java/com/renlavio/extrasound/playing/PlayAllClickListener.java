/*
 * Plays every favourite from the first track when the play-all control is tapped, but only if
 * ClickGuard allows the click.
 */
package com.renlavio.extrasound.playing;

import android.view.View;

import com.renlavio.extrasound.utils.ClickGuard;

class PlayAllClickListener implements View.OnClickListener {

    final FavoritesFragment owner;

    PlayAllClickListener(FavoritesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isClickAllowed()) {
            owner.playSongs(owner.songs, 0);
        }
    }
}
