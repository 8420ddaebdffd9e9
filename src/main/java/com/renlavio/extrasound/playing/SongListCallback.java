/*
 * Receives a loaded song list for SearchFragment. It stores the list in the fragment's songs
 * field, passes it to the fragment's adapter and then asks the adapter to reload.
 */
package com.renlavio.extrasound.playing;

import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.loader.SongListListener;

import java.util.ArrayList;

class SongListCallback implements SongListListener {

    final SearchFragment owner;

    SongListCallback(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSongsLoaded(ArrayList<Enity_SongsMusicStruct> loadedSongs) {
        owner.songs = loadedSongs;
        owner.adapter.setSongs(owner.songs);
        owner.adapter.reload();
    }
}
