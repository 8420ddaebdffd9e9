/*
 * Callback of FolderStore.loadFolders, given distinct folder paths in the string order of a
 * TreeSet.
 */
package com.renlavio.extrasound.loader;

import com.renlavio.extrasound.enity.Enity_FolderMusicStruct;

import java.util.ArrayList;

/**
 * Receives the folders that hold songs, on the main thread.
 */
public interface FoldersLoadedListener {
    void onFoldersLoaded(ArrayList<Enity_FolderMusicStruct> list);
}
