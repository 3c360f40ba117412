package app.data.local;

import android.net.Uri;

import app.provider.BaseMediaProvider;

public class HistoryContract {
    public static final Uri CONTENT_URI = BaseMediaProvider.uri("history");
}
