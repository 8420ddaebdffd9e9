/*
 * Turns song cursors into Enity_SongsMusicStruct lists: getPlaylistSongs queries a playlist's
 * members in play order, and readSongs, shared with FolderStore, reads any cursor with the same
 * leading columns. Each song's art URI is ALBUM_ART plus its album id.
 */
package com.renlavio.extrasound.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads songs from the media library.
 */
public class SongStore {
    // The image loader opens an album's art under this URI by the album id.
    public static final String ALBUM_ART = "content://media/external/audio/albumart/";

    /**
     * The playlist's songs in play order, read on the calling thread: callers read again right
     * after adding, so the list must already hold the added songs.
     */
    public static ArrayList<Enity_SongsMusicStruct> getPlaylistSongs(Context context, long playlistId) {
        // A member's song id is AUDIO_ID; its _ID is the member row.
        return readSongs(context.getContentResolver().query(
                MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID, MediaStore.Audio.Playlists.Members.TITLE,
                        MediaStore.Audio.Playlists.Members.ARTIST, MediaStore.Audio.Playlists.Members.ALBUM_ID,
                        MediaStore.Audio.Playlists.Members.DURATION},
                null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER), null);
    }

    /**
     * Rows are song id, title, artist, album id, duration, and the file path when folder is set;
     * then only the songs directly in that folder are kept.
     */
    static ArrayList<Enity_SongsMusicStruct> readSongs(Cursor cursor, String folder) {
        ArrayList<Enity_SongsMusicStruct> songs = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Column 5 is read only when folder is set, so cursors without a path column pass
            // null. A file directly in the folder has exactly it as parent: for folder /music/a,
            // /music/a/x.mp3 is kept but /music/a/b/y.mp3 is dropped.
            if (folder == null || folder.equals(new File(cursor.getString(5)).getParent())) {
                long albumId = cursor.getLong(3);
                songs.add(new Enity_SongsMusicStruct(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        ALBUM_ART + albumId, albumId, cursor.getLong(4)));
            }
        }
        // The cursor is closed here, so callers hand it over and must not use it afterwards.
        cursor.close();
        return songs;
    }
}
