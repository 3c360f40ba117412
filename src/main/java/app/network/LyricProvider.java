package app.network;

/**
 * down load lyric from a lyric source
 */
public class LyricProvider {
    public ClientHelper client;

    public LyricProvider() {
        client = new ClientHelper();
    }
}
