/*
 * An album record with id, title, artist name and song count, carried across components as a
 * Parcelable.
 */
package com.quararex.downloader.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Album implements Parcelable {
    public long id;
    public String title;
    public String artistName;
    public int songCount;

    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            // Reads in exactly the order writeToParcel writes: long, string, string, int.
            // Reordering either side shifts every later field.
            return new Album(in.readLong(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public Album(long id, String title, String artistName, int songCount) {
        this.id = id;
        this.title = title;
        this.artistName = artistName;
        this.songCount = songCount;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artistName);
        dest.writeInt(songCount);
    }
}
