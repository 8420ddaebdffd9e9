/*
 * Callback of FolderStore.loadSongs, given all music in the library sorted by title, ignoring
 * case.
 */
package com.renlavio.extrasound.loader;

import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;

import java.util.ArrayList;

/**
 * Receives every song of the library, on the main thread.
 */
public interface SongListListener {
    void onSongsLoaded(ArrayList<Enity_SongsMusicStruct> list);
}
