/*
 * Volley error listener for one image key. It removes the key's entry from the loader's field d,
 * records the error on that entry and passes it to batchResponse; a key with no entry does
 * nothing.
 */
package app.image.loader;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.ImageLoader;

public class ImageErrorListener implements Response.ErrorListener {
    public final ImageLoader loader;
    public final String key;

    public ImageErrorListener(ImageLoader loader, String key) {
        this.loader = loader;
        this.key = key;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Because the entry is removed first, a second error for the same key finds nothing and is
        // ignored.
        final ImageLoader.BatchedImageRequest container = loader.d.remove(key);
        if (container != null) {
            container.setError(error);

            // Send the batched response.
            loader.batchResponse(key, container);
        }
    }
}
