/*
 * loadPlaylists queries the playlist table sorted by name, builds one Enity_Playlist per row on a
 * worker thread, and delivers the list through the listener on the main thread. deletePlaylist
 * removes a row by id on the calling thread.
 */
package com.renlavio.extrasound.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.renlavio.extrasound.enity.Enity_Playlist;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;

import java.util.ArrayList;

/**
 * Loads and deletes the media library's playlists.
 */
public class PlaylistStore {

    /**
     * Loads the playlists off the main thread and delivers them on it. With withSongs each playlist
     * carries its songs, because a playlist is played from that list.
     */
    public static void loadPlaylists(final Context context, final boolean withSongs, final PlaylistsLoadedListener listener) {
        new LoadTask<Enity_Playlist>() {
            @Override
            protected ArrayList<Enity_Playlist> doInBackground(Void... voids) {
                ArrayList<Enity_Playlist> playlists = new ArrayList<>();
                Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME}, null, null,
                        MediaStore.Audio.Playlists.NAME + " COLLATE NOCASE");
                while (cursor.moveToNext()) {
                    // With withSongs each row runs a second query for that playlist's members, so
                    // loading costs one extra query per playlist; without it the song list is a
                    // fresh empty one, never null.
                    long id = cursor.getLong(0);
                    playlists.add(new Enity_Playlist(id, cursor.getString(1),
                            withSongs ? SongStore.getPlaylistSongs(context, id) : new ArrayList<Enity_SongsMusicStruct>()));
                }
                cursor.close();
                return playlists;
            }

            @Override
            void onLoaded(ArrayList<Enity_Playlist> playlists) {
                listener.onPlaylistsLoaded(playlists);
            }
        }.execute();
    }

    public static void deletePlaylist(Context context, long id) {
        // Runs synchronously on the caller's thread; an id that matches no row deletes nothing.
        context.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Playlists._ID + " = ?", new String[]{String.valueOf(id)});
    }
}
