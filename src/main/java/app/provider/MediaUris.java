/*
 * Content uri of the provider's songs table, built at class load.
 */
package app.provider;

import android.net.Uri;

public class MediaUris {
    public static final Uri CONTENT_URI = BaseMediaProvider.uri("songs");
}
