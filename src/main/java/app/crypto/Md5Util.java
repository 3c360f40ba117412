package app.crypto;

public class Md5Util {

    /** Starts FileCache's "<13-digit ms><sep><seconds> " header with the timestamp. */
    public static StringBuilder timestampBuilder(String timestamp13) {
        return new StringBuilder(timestamp13);
    }
}
