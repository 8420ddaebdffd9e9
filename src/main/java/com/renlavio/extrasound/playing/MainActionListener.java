/*
 * Actions the main content screen hands to its host: the create-playlist dialog, search and
 * favorites.
 */
package com.renlavio.extrasound.playing;

public interface MainActionListener {
    void showCreatePlaylistDialog();

    void onSearchClicked();

    void showFavorites();
}
