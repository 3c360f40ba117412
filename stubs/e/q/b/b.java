// Stand-in for AndroidX Loader (androidx.loader.content.Loader), minified as e.q.b.b; the app's loaders are AsyncTaskLoaders through it.
package e.q.b;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

public abstract class b<D> extends AsyncTaskLoader<D> {
    public b(Context context) {
        super(context);
    }
}
