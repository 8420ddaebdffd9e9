/*
 * Forwards a tap on a favourites row to FavoritesFragment.playSongs, which plays the whole
 * favourites list starting at the tapped position.
 */
package com.renlavio.extrasound.playing;

import com.renlavio.extrasound.adapter.ItemClickListener;

class FavoriteItemClickListener implements ItemClickListener {

    final FavoritesFragment owner;

    FavoriteItemClickListener(FavoritesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSongClick(int position) {
        owner.playSongs(owner.songs, position);
    }
}
