/*
 * Keeps process-wide lyric and offline switches as volatile statics and mirrors each setter's
 * change into App.preferences. The setters and getters are synchronized on the class, so updating
 * a field and writing its preference happen as one step relative to the other synchronized
 * members. containsToken is a standalone helper that splits a keyword list and checks whether the
 * lowercased text equals one of the tokens.
 */
package app.data.remote;

import android.text.TextUtils;

import com.quararex.downloader.App;

import app.util.StringDecoder;
import app.data.Preferences;

public class LyricFlags {
    
    /**
     * Volatile so readers that skip the synchronized getters still see the latest value.
     */
    public static volatile boolean lyricShowing = false;
    
    public static volatile boolean autoLyric = false;
    
    public static String lyricKeyA = StringDecoder.decodeString("");
    public static String lyricKeyB = StringDecoder.decodeString("");
    public static String lyricKeyC = StringDecoder.decodeString("");
    public static String lyricKeyD = StringDecoder.decodeString("");
    
    public static volatile boolean offlineMode = false;

    /**
     * The field changes at once, and the preference is stored through apply() on the editor.
     */
    public static synchronized void setLyricShowing(boolean value) {
        lyricShowing = value;
        App.preferences.edit().putBoolean(Preferences.secondaryKey, value).apply();
    }

    /**
     * Writes false under a preference key but changes no in-memory flag. It holds both the
     * LyricFlags and Preferences class monitors while doing so.
     */
    public static synchronized void disableLyricPref() {
        synchronized (Preferences.class) {
            App.preferences.edit().putBoolean(StringDecoder.decodeString(""), 
                    false).apply();
        }
    }
    
    public static synchronized void setAutoLyric(boolean value) {
        autoLyric = value;
        App.preferences.edit().putBoolean(Preferences.tertiaryKey, value).apply();
    }

    public static synchronized void setOfflineMode(boolean value) {
        offlineMode = value;
        App.preferences.edit().putBoolean(StringDecoder.decodeString(""),
                value).apply();
    }

    public static synchronized boolean isOfflineMode() {
        return offlineMode;
    }


    /**
     * Only whole matches count. The text is lowercased but the tokens are not, so a token with an
     * uppercase letter never matches. Empty text, an empty keyword or any exception gives false.
     */
    public static boolean containsToken(String text, String keyword) {
        try {
            if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(text)) {
                return false;
            }

            String[] tokens = keyword.split(StringDecoder.decodeString(""));
            
            if (tokens.length > 0) {
                for (String token : tokens) {
                    if (text.toLowerCase().equals(token)) {
                        return true;
                    }
                }
            }
        } catch (Throwable exc) {
            exc.getMessage();
        }
        return false;
    }

    /**
     * True when either the manual or the automatic flag is set.
     */
    public static synchronized boolean isLyricActive() {
        return lyricShowing || autoLyric;
    }
}
