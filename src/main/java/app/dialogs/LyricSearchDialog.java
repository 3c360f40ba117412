/*
 * Builds the view for a lyric search prompt prefilled from a song; cancel goes to
 * DismissDialogClickListener, and OK hands the fragment, the song and both edit fields to
 * LyricSearchClickListener.
 */
package app.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import app.ui.LyricFragment;

public class LyricSearchDialog {
    public Activity activity;
    public f.a.a.MaterialDialog dialog;
    public View view;

    public LyricSearchDialog(Activity activity, SongInfo song, final LyricFragment lyricFragment) {
        this.activity = activity;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.lyric_search_dilaog, null);
        this.view = inflate;
        // The listener receives these same EditText objects, so whatever the user types after this
        // prefill is what it sees.
        final EditText editText = inflate.findViewById(R.id.edit_song);
        editText.setText(song.c);
        final EditText editText2 = this.view.findViewById(R.id.edit_singer);
        editText2.setText(song.d);
        this.view.findViewById(R.id.cancel).setOnClickListener(new DismissDialogClickListener(this));
        this.view.findViewById(R.id.ok).setOnClickListener(new LyricSearchClickListener(this, lyricFragment, song, editText, editText2));
    }
}
