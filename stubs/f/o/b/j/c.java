// Stand-in for StarrySky's ImageLoaderCallBack (com.lzx.starrysky.imageloader), minified as f.o.b.j.c.
package f.o.b.j;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface c {
    void a(Bitmap bitmap);

    void b(Drawable error);
}
