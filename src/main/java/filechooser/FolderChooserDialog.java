/*
 * Gives readable names to inherited calls, each passing its arguments through unchanged. show()
 * copies callback into the inherited field l before calling d(), so callback must be set before
 * show().
 */
package filechooser;

import android.app.Activity;

// The app's readable names for the folder chooser.
public class FolderChooserDialog extends f.t.a.a.a.h_2 {
    public f_2 callback;

    public FolderChooserDialog(Activity activity) {
        super(activity);
    }

    public void setTitles(int titleRes, int okRes, int cancelRes) {
        g(titleRes, okRes, cancelRes);
    }

    public void setOptions(boolean dirOnly, boolean allowHidden) {
        f(dirOnly, allowHidden);
    }

    public void setStartPath(String path) {
        h(path);
    }

    public void build() {
        a();
    }

    public void show() {
        l = callback;
        d();
    }
}
