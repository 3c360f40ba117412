// Stand-in for Glide's entry class (com.bumptech.glide.Glide) and its RequestManager, minified as f.f.a.b; hands on to Glide 4.12.
package f.f.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class b {
    final Glide g;

    b(Glide g) {
        this.g = g;
    }

    public static b c(Context context) {
        return new b(Glide.get(context));
    }

    public void b() {
        g.clearMemory();
    }

    public void e(int level) {
        g.trimMemory(level);
    }

    public static M f(Context context) {
        return new M(Glide.with(context));
    }

    public static class M {
        final RequestManager m;

        M(RequestManager m) {
            this.m = m;
        }

        public h_2<Bitmap> i() {
            return new h_2<>(m.asBitmap());
        }

        public h_2<Drawable> k(Uri uri) {
            return new h_2<>(m.load(uri));
        }

        public h_2<Drawable> l(String url) {
            return new h_2<>(m.load(url));
        }
    }
}
