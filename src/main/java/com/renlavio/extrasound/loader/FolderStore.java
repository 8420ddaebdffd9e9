/*
 * Each load method starts a LoadTask whose doInBackground runs a media library query on a worker
 * thread and whose onLoaded passes the result to the given listener on the main thread. Song
 * queries all go through getSongs, which adds the music filter and a case-insensitive title sort,
 * then lets SongStore.readSongs build the list. Albums, artists and folders are read here row by
 * row from their own queries.
 */
package com.renlavio.extrasound.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.renlavio.extrasound.enity.Enity_AlbumMusicMusicStruct;
import com.renlavio.extrasound.enity.Enity_ArtistMusicStruct;
import com.renlavio.extrasound.enity.Enity_FolderMusicStruct;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Loads songs, albums, artists and folders from the media library off the main thread and
 * delivers them on it.
 */
public class FolderStore {
    /**
     * Selection prefix that keeps only rows marked as music; getSongs appends extra conditions to
     * it, so they must begin with " AND ".
     */
    private static final String MUSIC = MediaStore.Audio.Media.IS_MUSIC + " != 0";

    /**
     * The order matters: readSongs reads by index, and the path at index 5 is used only when a
     * folder is given.
     */
    private static final String[] SONG_COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA};

    /**
     * selection is appended to MUSIC, so "" means all music; args fill its ? placeholders; a
     * non-null folder makes readSongs keep only the songs directly in it. The cursor goes to
     * readSongs, which closes it.
     */
    static ArrayList<Enity_SongsMusicStruct> getSongs(Context context, String selection, String[] args, String folder) {
        return SongStore.readSongs(context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                SONG_COLUMNS, MUSIC + selection, args, MediaStore.Audio.Media.TITLE + " COLLATE NOCASE"), folder);
    }

    public static void loadSongs(final Context context, final SongListListener listener) {
        new LoadTask<Enity_SongsMusicStruct>() {
            @Override
            protected ArrayList<Enity_SongsMusicStruct> doInBackground(Void... voids) {
                // No extra selection and no folder, so every music row is returned.
                return getSongs(context, "", null, null);
            }

            @Override
            void onLoaded(ArrayList<Enity_SongsMusicStruct> songs) {
                listener.onSongsLoaded(songs);
            }
        }.execute();
    }

    /**
     * Albums come from the albums table, not from music rows, so the music filter does not apply
     * here.
     */
    public static void loadAlbums(final Context context, final AlbumsLoadListener listener) {
        new LoadTask<Enity_AlbumMusicMusicStruct>() {
            @Override
            protected ArrayList<Enity_AlbumMusicMusicStruct> doInBackground(Void... voids) {
                ArrayList<Enity_AlbumMusicMusicStruct> albums = new ArrayList<>();
                // Columns are read by index: 0 id, 1 name, 2 artist, 3 first year; the id is read
                // twice, as the album id and to build the art URI.
                Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
                                MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.FIRST_YEAR},
                        null, null, MediaStore.Audio.Albums.ALBUM + " COLLATE NOCASE");
                while (cursor.moveToNext()) {
                    // An unknown year reads as 0.
                    albums.add(new Enity_AlbumMusicMusicStruct(cursor.getLong(0), cursor.getString(1),
                            cursor.getString(2), SongStore.ALBUM_ART + cursor.getLong(0), cursor.getInt(3)));
                }
                // An empty album table yields an empty list, not null.
                cursor.close();
                return albums;
            }

            @Override
            void onLoaded(ArrayList<Enity_AlbumMusicMusicStruct> albums) {
                listener.onAlbumsLoaded(albums);
            }
        }.execute();
    }

    public static void loadAlbumSongs(final Context context, final long albumId, final SongsLoadListener listener) {
        new LoadTask<Enity_SongsMusicStruct>() {
            @Override
            protected ArrayList<Enity_SongsMusicStruct> doInBackground(Void... voids) {
                // The album id goes in as a string argument for the ? placeholder rather than
                // being built into the selection.
                return getSongs(context, " AND " + MediaStore.Audio.Media.ALBUM_ID + " = ?",
                        new String[]{String.valueOf(albumId)}, null);
            }

            @Override
            void onLoaded(ArrayList<Enity_SongsMusicStruct> songs) {
                listener.onSongsLoaded(songs);
            }
        }.execute();
    }

    public static void loadArtists(final Context context, final ArtistsLoadListener listener) {
        new LoadTask<Enity_ArtistMusicStruct>() {
            @Override
            protected ArrayList<Enity_ArtistMusicStruct> doInBackground(Void... voids) {
                ArrayList<Enity_ArtistMusicStruct> artists = new ArrayList<>();
                // Artists come from the artists table without the music filter; each row becomes
                // one Enity_ArtistMusicStruct holding only the name.
                Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Artists.ARTIST}, null, null,
                        MediaStore.Audio.Artists.ARTIST + " COLLATE NOCASE");
                while (cursor.moveToNext()) {
                    artists.add(new Enity_ArtistMusicStruct(cursor.getString(0)));
                }
                cursor.close();
                return artists;
            }

            @Override
            void onLoaded(ArrayList<Enity_ArtistMusicStruct> artists) {
                listener.onArtistsLoaded(artists);
            }
        }.execute();
    }

    public static void loadArtistSongs(final Context context, final String artist, final ArtistSongsLoadListener listener) {
        new LoadTask<Enity_SongsMusicStruct>() {
            @Override
            protected ArrayList<Enity_SongsMusicStruct> doInBackground(Void... voids) {
                // Exact match on the artist column, so the name must be the string loadArtists
                // read; the ? placeholder keeps quotes or other characters in it from changing the
                // query.
                return getSongs(context, " AND " + MediaStore.Audio.Media.ARTIST + " = ?", new String[]{artist}, null);
            }

            @Override
            void onLoaded(ArrayList<Enity_SongsMusicStruct> songs) {
                listener.onArtistSongsLoaded(songs);
            }
        }.execute();
    }

    /**
     * A folder is a directory that directly holds at least one song, named by its full path.
     */
    public static void loadFolders(final Context context, final FoldersLoadedListener listener) {
        new LoadTask<Enity_FolderMusicStruct>() {
            @Override
            protected ArrayList<Enity_FolderMusicStruct> doInBackground(Void... voids) {
                // The TreeSet drops the duplicate parent paths of songs in the same directory and
                // yields the rest in natural string order, which is case-sensitive.
                TreeSet<String> paths = new TreeSet<>();
                Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Media.DATA}, MUSIC, null, null);
                while (cursor.moveToNext()) {
                    // getParent strips the file name: /music/a/x.mp3 and /music/a/y.mp3 both add
                    // /music/a once.
                    paths.add(new File(cursor.getString(0)).getParent());
                }
                cursor.close();
                ArrayList<Enity_FolderMusicStruct> folders = new ArrayList<>();
                // Copied into a list in the set's sorted order.
                for (String path : paths) {
                    folders.add(new Enity_FolderMusicStruct(path));
                }
                return folders;
            }

            @Override
            void onLoaded(ArrayList<Enity_FolderMusicStruct> folders) {
                listener.onFoldersLoaded(folders);
            }
        }.execute();
    }

    /**
     * For folder /music/a the LIKE pattern is /music/a/%, which also matches /music/a/b/y.mp3;
     * readSongs then drops that row because its parent is /music/a/b.
     */
    public static void loadFolderSongs(final Context context, final String folder, final SongsLoadedListener listener) {
        new LoadTask<Enity_SongsMusicStruct>() {
            @Override
            protected ArrayList<Enity_SongsMusicStruct> doInBackground(Void... voids) {
                // LIKE narrows to the folder's tree; readSongs then drops the songs of subfolders.
                return getSongs(context, " AND " + MediaStore.Audio.Media.DATA + " LIKE ?",
                        new String[]{folder + "/%"}, folder);
            }

            @Override
            void onLoaded(ArrayList<Enity_SongsMusicStruct> songs) {
                listener.onSongsLoaded(songs);
            }
        }.execute();
    }
}
