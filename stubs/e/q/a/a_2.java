// Stand-in for AndroidX LoaderManager (androidx.loader.app.LoaderManager), minified as e.q.a.a_2; hands on to the owner's real manager.
package e.q.a;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class a_2 {
    final LoaderManager m;

    a_2(LoaderManager m) {
        this.m = m;
    }

    public static <T extends LifecycleOwner & ViewModelStoreOwner> a_2 b(T owner) {
        return new a_2(LoaderManager.getInstance(owner));
    }

    public <D> void c(int id, Bundle args, a_3<D> callbacks) {
        m.restartLoader(id, args, callbacks);
    }

    public interface a_3<D> extends LoaderManager.LoaderCallbacks<D> {
        e.q.b.b<D> b(int id, Bundle args);

        void onLoadFinished(e.q.b.b<D> loader, D data);

        void onLoaderReset(e.q.b.b<D> loader);

        @Override
        default Loader<D> onCreateLoader(int id, Bundle args) {
            return b(id, args);
        }

        @Override
        default void onLoadFinished(Loader<D> loader, D data) {
            onLoadFinished((e.q.b.b<D>) loader, data);
        }

        @Override
        default void onLoaderReset(Loader<D> loader) {
            onLoaderReset((e.q.b.b<D>) loader);
        }
    }
}
