package app.dialogs;

import android.view.View;
import android.widget.EditText;

import com.lzx.starrysky.SongInfo;

import app.ui.LyricFragment;
import app.data.remote.LyricLoader;

import java.lang.ref.WeakReference;
import java.util.Objects;

import me.wcy.lrcview.LrcView;

public final class AddToPlaylistClickListener implements View.OnClickListener {
    public final LyricSearchDialog fragment;
    public final LyricFragment binding;
    public final SongInfo song;
    public final EditText titleEdit;
    public final EditText artistEdit;

    @Override
    public final void onClick(View v) {
        LyricSearchDialog lyricSearchDialog = this.fragment;
        LyricFragment lyricFragment = this.binding;
        SongInfo songInfo = this.song;
        EditText editText = this.titleEdit;
        EditText editText2 = this.artistEdit;
        Objects.requireNonNull(lyricSearchDialog);
        String titleParse = editText.getText().toString();
        String artistParse = editText2.getText().toString();
        lyricFragment.lrcTextView.setVisibility(View.VISIBLE);
        lyricFragment.lrcTextView.setText("");
        lyricFragment.trySearchButton.setVisibility(View.GONE);
        lyricFragment.lrcView.setVisibility(View.VISIBLE);
        lyricFragment.searchTips.setVisibility(View.VISIBLE);
        LrcView view_lrc1 = lyricFragment.lrcView;
        view_lrc1.h(new k.c.a.b(view_lrc1, "", null));
        LyricLoader.loadLyricInto(songInfo.c, songInfo.d, new WeakReference<>(lyricFragment.lrcView), new WeakReference<>(lyricFragment.searchTips), new WeakReference<>(lyricFragment.trySearchButton), new WeakReference<>(lyricFragment.lrcTextView), titleParse, artistParse);
        f.a.a.g_2 dialogWrapper = lyricSearchDialog.dialog;
        if (dialogWrapper != null) {
            dialogWrapper.dismiss();
        }
    }

    public AddToPlaylistClickListener(LyricSearchDialog lyricSearchDialog, LyricFragment lyricFragment, SongInfo songInfo, EditText editText, EditText editText2) {
        this.fragment = lyricSearchDialog;
        this.binding = lyricFragment;
        this.song = songInfo;
        this.titleEdit = editText;
        this.artistEdit = editText2;
    }
}
