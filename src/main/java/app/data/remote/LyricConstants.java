/*
 * Holds shared lyric keys built through StringDecoder and a mutable current lyric path string.
 */
package app.data.remote;

import app.util.StringDecoder;

public class LyricConstants {
    public static final String keyLyricPath = StringDecoder.decodeString("");
    public static final String keyLyricCache = StringDecoder.decodeString("");
    public static String currentLyricPath = "";
}
