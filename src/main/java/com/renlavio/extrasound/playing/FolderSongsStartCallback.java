/*
 * Starts the music service once a folder's songs have loaded, then plays them from the first track
 * after a short delay. The intent arrives with the tab and position extras already set; the folder
 * name is added here just before startService.
 */
package com.renlavio.extrasound.playing;

import android.content.Intent;
import android.os.Handler;

import com.renlavio.extrasound.enity.Enity_FolderMusicStruct;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.loader.SongsLoadedListener;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.ArrayList;

class FolderSongsStartCallback implements SongsLoadedListener {

    final FolderFragment owner;

    final Intent folderIntent;

    final Enity_FolderMusicStruct folder;

    FolderSongsStartCallback(FolderFragment owner, Intent intent, Enity_FolderMusicStruct folder) {
        this.owner = owner;
        this.folderIntent = intent;
        this.folder = folder;
    }

    @Override
    public void onSongsLoaded(ArrayList<Enity_SongsMusicStruct> loadedSongs) {
        // A null load result becomes an empty list, so the delayed task passes a non-null list to
        // playSongs.
        ArrayList<Enity_SongsMusicStruct> playList = loadedSongs == null ? new ArrayList<>() : loadedSongs;

        folderIntent.putExtra("NAME_FOLDER", folder.getNameFolder());
        // The context is taken from the fragment when the songs arrive, not when the load was
        // requested.
        owner.getContext().startService(folderIntent);

        // startService does not create the service synchronously, so play waits 200 ms, as the
        // other cold-start callers do. If no instance exists then, nothing plays.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Service_MusicPlayer.getInstance() != null) {
                    Service_MusicPlayer.getInstance().playSongs(playList, 0);
                }
            }
        }, 200L);
    }
}
