/*
 * Receives the folder list from FolderStore and installs it into FolderFragment: the fragment's
 * existing adapter gets the folders and the fragment as item listener, and is then set on the
 * recycler. It also resets the fragment's song list to empty and builds a song adapter over that
 * list.
 */
package com.renlavio.extrasound.playing;

import com.renlavio.extrasound.adapter.SongListAdapter;
import com.renlavio.extrasound.enity.Enity_FolderMusicStruct;
import com.renlavio.extrasound.loader.FoldersLoadedListener;

import java.util.ArrayList;

class FoldersLoadCallback implements FoldersLoadedListener {

    final FolderFragment owner;

    FoldersLoadCallback(FolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFoldersLoaded(ArrayList<Enity_FolderMusicStruct> loadedFolders) {
        owner.folders = loadedFolders;

        owner.folderAdapter.setFolders(owner.folders);
        owner.folderAdapter.setFolderItemListener(owner);

        owner.recyclerView.setAdapter(owner.folderAdapter);

        owner.songs = new ArrayList<>();

        owner.songsAdapter = new SongListAdapter(owner.getContext());
        owner.songsAdapter.setSongs(owner.songs);
    }
}
