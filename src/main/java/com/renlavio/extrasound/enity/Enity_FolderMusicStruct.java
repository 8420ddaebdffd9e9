/*
 * Wraps one folder path as a Parcelable, rebuilt through CREATOR from the single string
 * writeToParcel writes.
 */
package com.renlavio.extrasound.enity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One directory that holds songs. The name is the directory's full path, so two directories with
 * the same last segment stay apart when their songs are loaded by it.
 */
public class Enity_FolderMusicStruct implements Parcelable {
    /**
     * A full directory path without a trailing slash, as File.getParent returns it;
     * loadFolderSongs appends "/%" for its LIKE filter and compares the path exactly against each
     * song's parent directory.
     */
    private String nameFolder;

    public Enity_FolderMusicStruct(String nameFolder) {
        this.nameFolder = nameFolder;
    }

    protected Enity_FolderMusicStruct(Parcel in) {
        nameFolder = in.readString();
    }

    public static final Creator<Enity_FolderMusicStruct> CREATOR = new Creator<Enity_FolderMusicStruct>() {
        @Override
        public Enity_FolderMusicStruct createFromParcel(Parcel in) {
            return new Enity_FolderMusicStruct(in);
        }

        @Override
        public Enity_FolderMusicStruct[] newArray(int size) {
            return new Enity_FolderMusicStruct[size];
        }
    };

    public String getNameFolder() {
        return nameFolder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nameFolder);
    }
}
