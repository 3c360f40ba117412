/*
 * Artist is a Parcelable value holder for an artist's id, name, album count and track count. The
 * creator rebuilds it from a Parcel through the Parcel constructor, which reads the fields in the
 * same order writeToParcel writes them.
 */
package com.quararex.downloader.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Artist implements Parcelable {

    public long artistId;
    public String artistName;
    public int albumCount;
    public int trackCount;

    /**
     * Android needs this public static CREATOR field to unparcel Artist instances.
     */
    public static final Parcelable.Creator<Artist> CREATOR = new Parcelable.Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };

    public Artist(long id, String artistName, int albumCount, int trackCount) {
        artistId = id;
        // A null name is replaced so artistName is never null after this constructor. The Parcel
        // constructor applies no such default.
        this.artistName = artistName == null ? "<unknown>" : artistName;
        this.albumCount = albumCount;
        this.trackCount = trackCount;
    }

    /**
     * The reads must stay in the same order and types as the writes in writeToParcel, or the
     * fields will be read from the wrong bytes.
     */
    public Artist(Parcel in) {
        artistId = in.readLong();
        artistName = in.readString();
        albumCount = in.readInt();
        trackCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(artistId);
        dest.writeString(artistName);
        dest.writeInt(albumCount);
        dest.writeInt(trackCount);
    }
}
