/*
 * Handles the confirm tap of the lyric search dialog. It reads the typed title and artist and puts
 * the lyric fragment's views into a searching state. It then clears the lyric view and hands the
 * song and the typed text to LyricLoader, which writes its result into those views. Last, it
 * dismisses the dialog.
 */
package app.dialogs;

import android.view.View;
import android.widget.EditText;

import com.lzx.starrysky.SongInfo;

import app.ui.LyricFragment;
import app.data.remote.LyricLoader;

import java.lang.ref.WeakReference;
import java.util.Objects;

import me.wcy.lrcview.LrcView;

public final class LyricSearchClickListener implements View.OnClickListener {
    public final LyricSearchDialog dialog;
    public final LyricFragment lyricFragment;
    public final SongInfo song;
    public final EditText titleEdit;
    public final EditText artistEdit;

    @Override
    public final void onClick(View v) {
        LyricSearchDialog lyricSearchDialog = this.dialog;
        SongInfo songInfo = this.song;
        Objects.requireNonNull(lyricSearchDialog);
        String titleParse = titleEdit.getText().toString();
        String artistParse = artistEdit.getText().toString();
        // The text view stays visible but is emptied, and the retry button is hidden, so the
        // previous result disappears while the new search runs.
        lyricFragment.lrcTextView.setVisibility(View.VISIBLE);
        lyricFragment.lrcTextView.setText("");
        lyricFragment.trySearchButton.setVisibility(View.GONE);
        lyricFragment.lrcView.setVisibility(View.VISIBLE);
        lyricFragment.searchTips.setVisibility(View.VISIBLE);
        LrcView lrcView = lyricFragment.lrcView;
        lrcView.h(new k.c.a.b(lrcView, "", null));
        // Views go in as WeakReferences, so the loader can still update them without holding them
        // in memory if the fragment goes away first.
        LyricLoader.loadLyricInto(songInfo.c, songInfo.d, new WeakReference<>(lyricFragment.lrcView), new WeakReference<>(lyricFragment.searchTips), new WeakReference<>(lyricFragment.trySearchButton), new WeakReference<>(lyricFragment.lrcTextView), titleParse, artistParse);
        f.a.a.MaterialDialog dialogWrapper = lyricSearchDialog.dialog;
        // The dialog field may be null; the dialog is dismissed only when one exists.
        if (dialogWrapper != null) {
            dialogWrapper.dismiss();
        }
    }

    public LyricSearchClickListener(LyricSearchDialog lyricSearchDialog, LyricFragment lyricFragment, SongInfo songInfo, EditText editText, EditText editText2) {
        this.dialog = lyricSearchDialog;
        this.lyricFragment = lyricFragment;
        this.song = songInfo;
        this.titleEdit = editText;
        this.artistEdit = editText2;
    }
}
