// Stand-in for Glide's RequestBuilder (com.bumptech.glide.RequestBuilder), minified as f.f.a.h_2; hands on to the real builder.
package f.f.a;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Executor;

public class h_2<T> {
    RequestBuilder<T> r;

    h_2(RequestBuilder<T> r) {
        this.r = r;
    }

    public h_2<T> C(Object model) {
        r = r.load(model);
        return this;
    }

    public h_2<T> j(int width, int height) {
        r = r.override(width, height);
        return this;
    }

    public h_2<T> k(int placeholder) {
        r = r.placeholder(placeholder);
        return this;
    }

    public h_2<T> f(int error) {
        r = r.error(error);
        return this;
    }

    public h_2<T> g() {
        r = r.centerCrop();
        return this;
    }

    public h_2<T> b() {
        r = r.centerCrop();
        return this;
    }

    public void B(ImageView view) {
        r.into(view);
    }

    public <Y extends Target<T>> Y A(Y target, RequestListener<T> listener, h_2<T> options, Executor executor) {
        return r.into(target);
    }
}
