// Stand-in for StarrySky's ImageLoaderStrategy (com.lzx.starrysky.imageloader), minified as f.o.b.j.d_2.
package f.o.b.j;

import android.content.Context;

public interface d_2 {
    void a(Context context, String url, c callback);
}
