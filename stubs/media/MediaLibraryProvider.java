/*
 * Stand-in for the device's media library: Android's MediaStore content provider (authority
 * "media"), which the app reads and writes through MediaStore.Audio.Media, Albums, Artists,
 * Playlists and Playlists.Members on the "external" volume. Not part of the app and never in its
 * manifest: the start command and the tests register it, e.g.
 * Robolectric.setupContentProvider(MediaLibraryProvider.class, "media"), and fill it with
 * SongsFile.load. Songs, playlists and members live in an in-memory SQLite database; albums and
 * artists are grouped from the song rows. There is no album art: opening an albumart URI fails
 * (ContentProvider's own openFile throws FileNotFoundException), so the app uses its fallback art.
 */
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaLibraryProvider extends ContentProvider {
    private static final int MEDIA = 0, ALBUMS = 1, ARTISTS = 2, PLAYLISTS = 3, MEMBERS = 4;
    // What each URI reads; members are read joined with their songs.
    private static final String[] READ = {"audio", "albums", "artists", "playlists", "members_view"};
    // What each URI writes; albums and artists only follow from the songs.
    private static final String[] WRITE = {"audio", null, null, "playlists", "members"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only these collection paths match, so a single-item URI such as external/audio/media/#
        // is rejected here, though MediaStore serves it.
        MATCHER.addURI(MediaStore.AUTHORITY, "external/audio/media", MEDIA);
        MATCHER.addURI(MediaStore.AUTHORITY, "external/audio/albums", ALBUMS);
        MATCHER.addURI(MediaStore.AUTHORITY, "external/audio/artists", ARTISTS);
        MATCHER.addURI(MediaStore.AUTHORITY, "external/audio/playlists", PLAYLISTS);
        MATCHER.addURI(MediaStore.AUTHORITY, "external/audio/playlists/#/members", MEMBERS);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT, album TEXT,"
                + " album_id INTEGER, _data TEXT, duration INTEGER, year INTEGER, is_music INTEGER DEFAULT 1)");
        // Album rows have only these four columns; MediaStore's also count songs and give the last
        // year and the album art path.
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, MIN(artist) AS artist, MIN(year) AS minyear"
                + " FROM audio GROUP BY album_id");
        // An artist's _id is the smallest id among its songs, not a separate artist id as
        // MediaStore keeps.
        db.execSQL("CREATE VIEW artists AS SELECT MIN(_id) AS _id, artist FROM audio GROUP BY artist");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        db.execSQL("CREATE TABLE members (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER, audio_id INTEGER,"
                + " play_order INTEGER)");
        db.execSQL("CREATE VIEW members_view AS SELECT members.*, title, artist, album, album_id, _data, duration"
                + " FROM members JOIN audio ON audio._id = audio_id");
        // As on a device, a deleted playlist takes its members with it.
        db.execSQL("CREATE TRIGGER playlist_deleted AFTER DELETE ON playlists"
                + " BEGIN DELETE FROM members WHERE playlist_id = old._id; END");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        int match = match(uri);
        return db.query(READ[match], projection, where(match, selection), whereArgs(match, uri, args), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        values = new ContentValues(values);
        if (match == MEDIA) {
            // Songs of one album name share an album id, as the device's scanner gives them.
            values.put("album_id", DatabaseUtils.longForQuery(db, "SELECT IFNULL((SELECT album_id FROM audio WHERE album = ?),"
                    + " (SELECT IFNULL(MAX(album_id), 0) + 1 FROM audio))", new String[]{values.getAsString("album")}));
        } else if (match == MEMBERS) {
            values.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
        }
        return ContentUris.withAppendedId(uri, db.insert(WRITE[match], null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int match = match(uri);
        return db.delete(WRITE[match], where(match, selection), whereArgs(match, uri, args));
    }

    /**
     * MediaStore applies updates; here every update throws.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException("The app never updates the media library");
    }

    /**
     * MediaStore answers with a MIME type for its URIs; this stub gives null.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    // A members URI names its playlist, which narrows the caller's selection.
    private static String where(int match, String selection) {
        return match == MEMBERS ? DatabaseUtils.concatenateWhere("playlist_id = ?", selection) : selection;
    }

    private static String[] whereArgs(int match, Uri uri, String[] args) {
        if (match != MEMBERS) {
            return args;
        }
        String[] playlist = {uri.getPathSegments().get(3)};
        return args == null ? playlist : DatabaseUtils.appendSelectionArgs(playlist, args);
    }
}
