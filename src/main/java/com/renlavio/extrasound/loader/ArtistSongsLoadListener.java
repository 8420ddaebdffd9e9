/*
 * Callback of FolderStore.loadArtistSongs, given the artist's music sorted by title, ignoring
 * case.
 */
package com.renlavio.extrasound.loader;

import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;

import java.util.ArrayList;

/**
 * Receives the songs of one artist, on the main thread.
 */
public interface ArtistSongsLoadListener {
    void onArtistSongsLoaded(ArrayList<Enity_SongsMusicStruct> list);
}
