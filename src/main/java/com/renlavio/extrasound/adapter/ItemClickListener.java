/*
 * Callback from FavoritesAdapter with the tapped row's position in its list.
 */
package com.renlavio.extrasound.adapter;

public interface ItemClickListener {
    void onSongClick(int position);
}
