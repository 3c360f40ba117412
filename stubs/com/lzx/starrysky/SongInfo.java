// Stand-in for StarrySky's song record com.lzx.starrysky.SongInfo (customised build, minified members).
package com.lzx.starrysky;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Arrays;

public class SongInfo implements Parcelable {
    // a id, b play url/path, c title, d artist, e cover, f_4 download url, g album, j source key, k source type, l downloaded, m album id, o lyric, p track, q artist id
    public String a = "", b = "", c = "", d = "", e = "", f_4 = "", g = "", j = "", k = "", m = "", o = "", q = "";
    public boolean l;
    public int p;

    public SongInfo() {}

    public boolean a() { return b != null && b.startsWith("/"); }
    public void c(String s) { m = s; }
    public void e(String s) { g = s; }
    public void i(String s) { d = s; }
    public void j(String s) { f_4 = s; }
    public void k(String s) { e = s; }
    public void l(String s) { a = s; }
    public void m(String s) { c = s; }
    public void n(String s) { b = s; }
    public void o(String s) { k = s; }
    public void p(String s) { j = s; }

    private Object[] values() { return new Object[]{a, b, c, d, e, f_4, g, j, k, m, o, q, l, p}; }

    @Override public boolean equals(Object x) {
        return this == x || x instanceof SongInfo && Arrays.equals(values(), ((SongInfo) x).values());
    }
    @Override public int hashCode() { return Arrays.hashCode(values()); }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{a, b, c, d, e, f_4, g, j, k, m, o, q});
        out.writeInt(l ? 1 : 0);
        out.writeInt(p);
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override public SongInfo createFromParcel(Parcel in) {
            String[] s = in.createStringArray();
            SongInfo song = new SongInfo();
            song.a = s[0]; song.b = s[1]; song.c = s[2]; song.d = s[3]; song.e = s[4]; song.f_4 = s[5]; song.g = s[6];
            song.j = s[7]; song.k = s[8]; song.m = s[9]; song.o = s[10]; song.q = s[11];
            song.l = in.readInt() == 1;
            song.p = in.readInt();
            return song;
        }
        @Override public SongInfo[] newArray(int n) { return new SongInfo[n]; }
    };
}
