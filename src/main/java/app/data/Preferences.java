package app.data;

import com.quararex.downloader.App;

import app.util.StringDecoder;

/**
 * Decodes three preference key strings once at class load, and reads and writes two int values in
 * App.preferences, each 0 when unset. The setters use apply(), so the in-memory value changes at
 * once while the disk write happens asynchronously.
 */
public class Preferences {
    public static final String secondaryKey;
    public static final String tertiaryKey;
    public static final String primaryKey;

    static {
        primaryKey = StringDecoder.decodeString("");
        secondaryKey = StringDecoder.decodeString("");
        tertiaryKey = StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
    }

    public static int getPrimaryValue() {
        return App.preferences.getInt(StringDecoder.decodeString(""), 0);
    }

    public static int getSecondaryValue() {
        return App.preferences.getInt(StringDecoder.decodeString(""), 0);
    }

    public static void setPrimaryValue(int i) {
        App.preferences.edit().putInt(StringDecoder.decodeString(""), i).apply();
    }

    public static void setSecondaryValue(int i) {
        App.preferences.edit().putInt(StringDecoder.decodeString(""), i).apply();
    }
}
