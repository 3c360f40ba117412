/*
 * Content uri of the provider's downloads table, for resolver calls.
 */
package app.provider;

import android.net.Uri;

public class DownloadUris {
    public static final Uri CONTENT_URI = BaseMediaProvider.uri("downloads");
}
