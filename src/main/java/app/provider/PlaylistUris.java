/*
 * Content uri of the provider's playlists table, read by PlaylistRepository.
 */
package app.provider;

import android.net.Uri;

public class PlaylistUris {
    public static final Uri CONTENT_URI = BaseMediaProvider.uri("playlists");
}
