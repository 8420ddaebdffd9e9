/*
 * Creates playlists and adds or removes their members through the ContentResolver, on the external
 * MediaStore audio tables. createPlaylist checks for an existing name before inserting and reports
 * through PlaylistCallback. addToPlaylist reads the highest play order and numbers the new members
 * after it. removeFromPlaylist deletes members by audio id.
 */
package com.renlavio.extrasound.playlist;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Writes playlists into the media library. Everything runs on the calling thread, because the
 * callers read the playlist again on the next line.
 */
public class PlaylistUtils {

    /**
     * Reports -1 for an empty name or one a playlist already has, else the new playlist's id.
     */
    public static void createPlaylist(Context context, String name, PlaylistCallback callback) {
        long id = -1;
        // Trimmed first, so a name of spaces alone counts as empty, and " Mix " clashes with an
        // existing "Mix".
        name = name.trim();
        ContentResolver resolver = context.getContentResolver();
        if (!name.isEmpty()) {
            Cursor cursor = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Playlists._ID}, MediaStore.Audio.Playlists.NAME + " = ?",
                    new String[]{name}, null);
            // Any existing row with this name keeps id at -1, so no duplicate is inserted.
            if (cursor.getCount() == 0) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Playlists.NAME, name);
                // parseId takes the new playlist's id from the last path segment of the inserted
                // row's URI.
                id = ContentUris.parseId(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values));
            }
            cursor.close();
        }
        // Called whether or not a row was made, so the caller always hears back, with -1 when
        // nothing was created.
        callback.onComplete(id);
    }

    /**
     * Appends the songs after the playlist's last member.
     */
    public static void addToPlaylist(Context context, long[] songIds, long playlistId) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Audio.Playlists.Members.PLAY_ORDER}, null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER + " DESC");
        // Rows come sorted descending, so the first one holds the highest play order. An empty
        // playlist starts at 0; one whose last member has order 4 starts the new songs at 5.
        int order = cursor.moveToFirst() ? cursor.getInt(0) + 1 : 0;
        cursor.close();
        ContentValues[] rows = new ContentValues[songIds.length];
        for (int i = 0; i < songIds.length; i++) {
            rows[i] = new ContentValues();
            rows[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, songIds[i]);
            // Consecutive orders keep the songs in array order. For example, three ids after order
            // 4 get 5, 6 and 7.
            rows[i].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, order + i);
        }
        // One bulk call inserts all the rows.
        resolver.bulkInsert(uri, rows);
    }

    public static void removeFromPlaylist(Context context, long songId, long playlistId) {
        // Removes every member row with this audio id, so a song listed twice is removed entirely.
        context.getContentResolver().delete(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ?", new String[]{String.valueOf(songId)});
    }
}
