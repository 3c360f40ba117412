package app.data;

public class Keywords {
    /** Audio file extensions. */
    public static final String[] keywords = {".mp3", ".m4a", ".aac", ".flac", ".wav", ".ogg"};
}
