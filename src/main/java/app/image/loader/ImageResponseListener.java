/*
 * Volley success listener for one image URL. It caches the bitmap under the URL, then removes the
 * URL's pending entry from the loader's field d, stores the bitmap on it and passes it to
 * batchResponse.
 */
package app.image.loader;

import android.graphics.Bitmap;

import com.mopub.volley.Response;
import com.mopub.volley.toolbox.ImageLoader;

public class ImageResponseListener implements Response.Listener<Bitmap> {
    public final ImageLoader loader;
    public final String url;

    public ImageResponseListener(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void onResponse(Bitmap response) {
        // Save the image and satisfy the batched requests.
        loader.mCache.putBitmap(url, response);
        // The cache write comes before this lookup, so the bitmap is stored even when no entry is
        // pending.
        final ImageLoader.BatchedImageRequest container = loader.d.remove(url);
        if (container != null) {
            container.mResponseBitmap = response;

            // Send the batched response.
            loader.batchResponse(url, container);
        }
    }
}
