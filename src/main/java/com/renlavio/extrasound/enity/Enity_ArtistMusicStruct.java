/*
 * Wraps one artist name as a Parcelable so it can travel in a Bundle, where DetailFragment reads
 * it under "ARTIST". The Parcel constructor and writeToParcel handle the single string.
 */
package com.renlavio.extrasound.enity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One artist of the media library. The name is also the key its songs are loaded by.
 */
public class Enity_ArtistMusicStruct implements Parcelable {
    /**
     * Used as the exact match value for the artist column when the artist's songs are loaded, so
     * it must keep the library's spelling.
     */
    private String strArtist;

    public Enity_ArtistMusicStruct(String strArtist) {
        this.strArtist = strArtist;
    }

    protected Enity_ArtistMusicStruct(Parcel in) {
        strArtist = in.readString();
    }

    public static final Creator<Enity_ArtistMusicStruct> CREATOR = new Creator<Enity_ArtistMusicStruct>() {
        @Override
        public Enity_ArtistMusicStruct createFromParcel(Parcel in) {
            return new Enity_ArtistMusicStruct(in);
        }

        @Override
        public Enity_ArtistMusicStruct[] newArray(int size) {
            return new Enity_ArtistMusicStruct[size];
        }
    };

    public String getStrArtist() {
        return strArtist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strArtist);
    }
}
