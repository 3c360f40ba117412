/*
 * Click handler that runs only after the storage permission check with request code 102 succeeds.
 * It opens an h_2 dialog titled import_music at the external storage root and sets an
 * ImportFileCallback as its l field, so the chosen folder gets imported.
 */
package app.ui;

import android.os.Environment;
import android.view.View;

import com.tubemp3.music.musicdownload.downloader.R;

import app.util.AppHelper;

public final class ImportMusicClickListener implements View.OnClickListener {
    public final LocalSongsFragment owner;

    public ImportMusicClickListener(LocalSongsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Throwables raised during setup are printed, and the click then does nothing further.
        try {
            if (AppHelper.checkStoragePermission(owner.b0_2, 102)) {
                f.t.a.a.a.h_2 dialog = new f.t.a.a.a.h_2(owner.b0_2);
                dialog.g(R.string.import_music, R.string.ok, R.string.cancel);
                dialog.f(true, false);
                dialog.h(Environment.getExternalStorageDirectory().getPath());
                dialog.l = new ImportFileCallback(owner);
                dialog.a();
                dialog.d();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
