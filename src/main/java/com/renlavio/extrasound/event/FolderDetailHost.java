/*
 * Calls a tab makes on its host around opening a detail screen, one of them passing the chosen
 * album.
 */
package com.renlavio.extrasound.event;

import com.renlavio.extrasound.enity.Enity_AlbumMusicMusicStruct;

/** Told by the tabs before they open a detail screen. */
public interface FolderDetailHost {
    void onAlbumSelected(Enity_AlbumMusicMusicStruct album);

    void onDetailRequested();

    void onShowDetail();
}
