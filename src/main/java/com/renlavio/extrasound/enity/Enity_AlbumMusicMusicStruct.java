/*
 * Holds one album's id, name, artist, art URI and first year, and carries them between components
 * as a Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them. CREATOR is what the framework calls to rebuild an instance, or an array of them,
 * from a Parcel.
 */
package com.renlavio.extrasound.enity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One album of the media library.
 */
public class Enity_AlbumMusicMusicStruct implements Parcelable {
    /**
     * Media library album id; it is the key for loading the album's songs and for building its art
     * URI.
     */
    private long idAlbum;
    private String nameAlbum;
    private String albArtist;
    /**
     * Built by FolderStore.loadAlbums as SongStore.ALBUM_ART followed by the album id.
     */
    private String uriAlbum;
    // 0 when the year is unknown, so the newest-first sort never meets a null.
    private int firstYear;

    public Enity_AlbumMusicMusicStruct(long idAlbum, String nameAlbum, String albArtist, String uriAlbum, int firstYear) {
        this.idAlbum = idAlbum;
        this.nameAlbum = nameAlbum;
        this.albArtist = albArtist;
        this.uriAlbum = uriAlbum;
        this.firstYear = firstYear;
    }

    /**
     * Reads a long, three strings and an int; this order must match writeToParcel, or every field
     * after a mismatch reads the wrong bytes.
     */
    protected Enity_AlbumMusicMusicStruct(Parcel in) {
        idAlbum = in.readLong();
        nameAlbum = in.readString();
        albArtist = in.readString();
        uriAlbum = in.readString();
        firstYear = in.readInt();
    }

    public static final Creator<Enity_AlbumMusicMusicStruct> CREATOR = new Creator<Enity_AlbumMusicMusicStruct>() {
        @Override
        public Enity_AlbumMusicMusicStruct createFromParcel(Parcel in) {
            return new Enity_AlbumMusicMusicStruct(in);
        }

        @Override
        public Enity_AlbumMusicMusicStruct[] newArray(int size) {
            return new Enity_AlbumMusicMusicStruct[size];
        }
    };

    public long getIdAlbum() {
        return idAlbum;
    }

    public String getNameAlbum() {
        return nameAlbum;
    }

    public String getAlbArtist() {
        return albArtist;
    }

    public String getUriAlbum() {
        return uriAlbum;
    }

    // Boxed because callers sort with compareTo.
    public Integer getFirstYear() {
        // Autoboxes the int field, so the result is never null.
        return firstYear;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(idAlbum);
        dest.writeString(nameAlbum);
        dest.writeString(albArtist);
        dest.writeString(uriAlbum);
        dest.writeInt(firstYear);
    }
}
