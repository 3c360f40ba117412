// Stand-in for mopub-volley's ImageLoader (com.mopub.volley.toolbox), its private cache and batching made public.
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
        public VolleyError error;

        public void setError(VolleyError error) {
            this.error = error;
        }
    }

    public ImageCache mCache;
    public final Map<String, BatchedImageRequest> d = new HashMap<>();

    public void batchResponse(String key, BatchedImageRequest request) {
    }
}
