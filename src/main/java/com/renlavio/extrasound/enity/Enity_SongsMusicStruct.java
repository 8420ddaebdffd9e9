/*
 * Holds one song's id, title, artist, art URI, album id, duration and a selected flag, and passes
 * them as a Parcelable. The Parcel constructor reads the fields in the same order writeToParcel
 * writes them, so the two must change together. The selected flag is the only field with a setter;
 * the rest are set once by a constructor.
 */
package com.renlavio.extrasound.enity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song of the media library. The id is boxed because callers compare it with equals() and
 * check it for null.
 */
public class Enity_SongsMusicStruct implements Parcelable {
    private Long idSong;
    private String nameSong;
    private String nameArtist;
    /**
     * Built by SongStore.readSongs as ALBUM_ART followed by the album id.
     */
    private String uriAvataAlbum;
    private long idAbum;
    private long durationSong;
    /**
     * Starts false from the public constructor; only setSelected or a Parcel changes it.
     */
    private boolean selected;

    public Enity_SongsMusicStruct(Long idSong, String nameSong, String nameArtist, String uriAvataAlbum, long idAbum, long durationSong) {
        this.idSong = idSong;
        this.nameSong = nameSong;
        this.nameArtist = nameArtist;
        this.uriAvataAlbum = uriAvataAlbum;
        this.idAbum = idAbum;
        this.durationSong = durationSong;
    }

    protected Enity_SongsMusicStruct(Parcel in) {
        // readValue pairs with writeValue, which writes a type tag before the value, so a null id
        // comes back as null.
        idSong = (Long) in.readValue(Long.class.getClassLoader());
        nameSong = in.readString();
        nameArtist = in.readString();
        uriAvataAlbum = in.readString();
        idAbum = in.readLong();
        durationSong = in.readLong();
        // The boolean travels as one byte, and any nonzero byte reads as true.
        selected = in.readByte() != 0;
    }

    public static final Creator<Enity_SongsMusicStruct> CREATOR = new Creator<Enity_SongsMusicStruct>() {
        @Override
        public Enity_SongsMusicStruct createFromParcel(Parcel in) {
            return new Enity_SongsMusicStruct(in);
        }

        @Override
        public Enity_SongsMusicStruct[] newArray(int size) {
            return new Enity_SongsMusicStruct[size];
        }
    };

    public Long getIdSong() {
        return idSong;
    }

    public String getNameSong() {
        return nameSong;
    }

    public String getNameArtist() {
        return nameArtist;
    }

    public String getUriAvataAlbum() {
        return uriAvataAlbum;
    }

    public long getIdAbum() {
        return idAbum;
    }

    // Milliseconds.
    public long getDurationSong() {
        return durationSong;
    }

    // Selection marks the playing row in the song lists.
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id null.
        dest.writeValue(idSong);
        dest.writeString(nameSong);
        dest.writeString(nameArtist);
        dest.writeString(uriAvataAlbum);
        dest.writeLong(idAbum);
        dest.writeLong(durationSong);
        // 1 for true and 0 for false, matching the != 0 test in the Parcel constructor.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
