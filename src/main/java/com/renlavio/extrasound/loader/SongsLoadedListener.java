/*
 * Callback of FolderStore.loadFolderSongs, given only the songs lying directly in that folder.
 */
package com.renlavio.extrasound.loader;

import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;

import java.util.ArrayList;

/**
 * Receives the songs of one folder, on the main thread.
 */
public interface SongsLoadedListener {
    void onSongsLoaded(ArrayList<Enity_SongsMusicStruct> list);
}
