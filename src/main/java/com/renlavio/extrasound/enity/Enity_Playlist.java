/*
 * Holds a playlist's id, name and song list and passes them as a Parcelable, with each song
 * flattened through Enity_SongsMusicStruct's own CREATOR. When PlaylistStore loads without songs,
 * the list is empty rather than null.
 */
package com.renlavio.extrasound.enity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One playlist of the media library, with its songs loaded, because a playlist is played from
 * this list without another query.
 */
public class Enity_Playlist implements Parcelable {
    private long id;
    private String name;
    /**
     * getSongs hands out this same list object, so changes made through it show here too.
     */
    private ArrayList<Enity_SongsMusicStruct> songs;

    public Enity_Playlist(long id, String name, ArrayList<Enity_SongsMusicStruct> songs) {
        this.id = id;
        this.name = name;
        this.songs = songs;
    }

    protected Enity_Playlist(Parcel in) {
        id = in.readLong();
        name = in.readString();
        // createTypedArrayList pairs with writeTypedList below; each song is rebuilt by
        // Enity_SongsMusicStruct.CREATOR.
        songs = in.createTypedArrayList(Enity_SongsMusicStruct.CREATOR);
    }

    public static final Creator<Enity_Playlist> CREATOR = new Creator<Enity_Playlist>() {
        @Override
        public Enity_Playlist createFromParcel(Parcel in) {
            return new Enity_Playlist(in);
        }

        @Override
        public Enity_Playlist[] newArray(int size) {
            return new Enity_Playlist[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Enity_SongsMusicStruct> getSongs() {
        return songs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeTypedList(songs);
    }
}
