/*
 * On click, shares a song's local file through a chooser, using a FileProvider URI so other apps
 * can read it. The click does nothing unless song.a() is true and storage permission is granted.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import java.io.File;

import app.util.StringDecoder;
import app.util.AppHelper;

public final class ShareClickListener implements View.OnClickListener {
    public final LocalSongsFragment.SongListAdapter adapter;
    public final SongInfo song;


    @Override
    public final void onClick(View v) {
        Context activity = adapter.outer.b0_2;
        if (song.a() && AppHelper.hasStoragePermission(activity)) {
            try {
                // The intent action, extra key, authority suffix and MIME type all come from
                // StringDecoder.decodeString.
                Intent intent = new Intent(StringDecoder.decodeString(""));
                String extraName = StringDecoder.decodeString("");
                Context appContext = App.instance;
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws and the error is printed.
                String authority = App.instance.getPackageName() + StringDecoder.decodeString("");
                File file = new File(song.b);
                intent.putExtra(extraName, FileProvider.getUriForFile(appContext, authority, file));
                intent.setType(StringDecoder.decodeString(""));
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.action_share)));
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    public ShareClickListener(LocalSongsFragment.SongListAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }
}
