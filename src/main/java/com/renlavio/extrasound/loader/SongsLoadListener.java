/*
 * Callback of FolderStore.loadAlbumSongs, given the album's music sorted by title, ignoring case.
 */
package com.renlavio.extrasound.loader;

import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;

import java.util.ArrayList;

/**
 * Receives the songs of one album, on the main thread.
 */
public interface SongsLoadListener {
    void onSongsLoaded(ArrayList<Enity_SongsMusicStruct> list);
}
