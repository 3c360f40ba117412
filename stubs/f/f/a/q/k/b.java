// Stand-in for Glide's Transition (com.bumptech.glide.request.transition.Transition), minified as f.f.a.q.k.b; a parameter type only.
package f.f.a.q.k;

public interface b<R> extends com.bumptech.glide.request.transition.Transition<R> {
}
