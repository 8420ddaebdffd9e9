/*
 * Loader callback that stores the loaded songs on the tracks fragment, pushes them into its
 * adapter, reloads it and then attaches the adapter to the recycler view.
 */
package com.renlavio.extrasound.playing;

import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.loader.SongListListener;

import java.util.ArrayList;

class SongsLoadedHandler implements SongListListener {
    final TracksFragment fragment;

    SongsLoadedHandler(TracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSongsLoaded(ArrayList<Enity_SongsMusicStruct> loadedSongs) {
        fragment.songs = loadedSongs;
        //set adapter
        fragment.adapter.setSongs(fragment.songs);
        fragment.adapter.reload();
        // The adapter is attached only after its data is set, so the list first appears with the
        // loaded songs.
        fragment.recyclerView.setAdapter(fragment.adapter);
    }
}
