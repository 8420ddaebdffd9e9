/*
 * Plays a folder's loaded songs from the first track on a music service that is already running; a
 * null load result is replaced by an empty list before it is passed on.
 */
package com.renlavio.extrasound.playing;

import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.loader.SongsLoadedListener;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.ArrayList;

class FolderSongsPlayCallback implements SongsLoadedListener {

    final FolderFragment owner;

    FolderSongsPlayCallback(FolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSongsLoaded(ArrayList<Enity_SongsMusicStruct> loadedSongs) {
        ArrayList<Enity_SongsMusicStruct> playList = loadedSongs != null ? loadedSongs : new ArrayList<>();

        Service_MusicPlayer.getInstance().playSongs(playList, 0);
    }
}
