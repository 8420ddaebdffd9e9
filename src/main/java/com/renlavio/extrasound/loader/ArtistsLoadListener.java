/*
 * Callback of FolderStore.loadArtists, given one entry per artist row, sorted by name ignoring
 * case.
 */
package com.renlavio.extrasound.loader;

import com.renlavio.extrasound.enity.Enity_ArtistMusicStruct;

import java.util.ArrayList;

/**
 * Receives the artists of the library, on the main thread.
 */
public interface ArtistsLoadListener {
    void onArtistsLoaded(ArrayList<Enity_ArtistMusicStruct> list);
}
