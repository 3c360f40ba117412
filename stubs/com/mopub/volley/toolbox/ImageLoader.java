// Stand-in for mopub-volley's ImageLoader (com.mopub.volley.toolbox), its cache and request batches public; it fetches nothing, so delivers nothing.
package com.mopub.volley.toolbox;

import android.graphics.Bitmap;

import com.mopub.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
    public interface ImageCache {
        void putBitmap(String url, Bitmap bitmap);
    }

    public static class BatchedImageRequest {
        public Bitmap mResponseBitmap;

        public void setError(VolleyError error) {
        }
    }

    public ImageCache mCache;
    public final Map<String, BatchedImageRequest> d = new HashMap<>();

    public void batchResponse(String key, BatchedImageRequest request) {
    }
}
