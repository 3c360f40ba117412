// Stand-in for Glide's CustomTarget (com.bumptech.glide.request.target.CustomTarget), minified as f.f.a.q.j.c; carries its callbacks to b/d/g.
package f.f.a.q.j;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class c<T> extends CustomTarget<T> {
    public abstract void b(T resource, f.f.a.q.k.b<? super T> transition);

    public abstract void d(Drawable errorDrawable);

    public abstract void g(Drawable placeholder);

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
        b(resource, null);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        d(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        g(placeholder);
    }
}
