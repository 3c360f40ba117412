// Stand-in for LrcView's loadLrc Runnable (me.wcy.lrcview.LrcView$N, minified k.c.a.b): shows the given lyric on the view.
package k.c.a;

import me.wcy.lrcview.LrcView;

public class b implements Runnable {
    private final LrcView view;
    private final String main;
    private final String second;

    public b(LrcView view, String main, String second) {
        this.view = view;
        this.main = main;
        this.second = second;
    }

    @Override
    public void run() {
        view.setLrc(main, second);
    }
}
