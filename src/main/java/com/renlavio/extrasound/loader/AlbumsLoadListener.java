/*
 * Callback of FolderStore.loadAlbums, given the albums sorted by name without regard to case.
 */
package com.renlavio.extrasound.loader;

import com.renlavio.extrasound.enity.Enity_AlbumMusicMusicStruct;

import java.util.ArrayList;

/**
 * Receives the albums of the library, on the main thread.
 */
public interface AlbumsLoadListener {
    void onAlbumsLoaded(ArrayList<Enity_AlbumMusicMusicStruct> list);
}
