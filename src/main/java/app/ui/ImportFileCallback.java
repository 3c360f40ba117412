/*
 * Handles the folder picked in the import-music dialog. A readable and writable folder is imported
 * by a Runnable posted through f.v.a.e_2.e(), which then refreshes the downloaded-song list; any
 * other folder is ignored with no message.
 */
package app.ui;

import java.io.File;

public class ImportFileCallback implements f.t.a.a.a.h_2.f_2 {
    public final LocalSongsFragment owner;

    public ImportFileCallback(LocalSongsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(final String path, final File file) {
        if (file.canRead() && file.canWrite()) {
            f.v.a.e_2.e().post(new Runnable() {
                @Override
                public void run() {
                    // Import errors are caught so the refresh below still runs.
                    try {
                        LocalSongsFragment.importFile(owner, path);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    LocalSongsFragment.refreshList(owner, false);
                }
            });
        }
    }
}
