// Stand-in for MoPub's AdapterHelper (com.mopub.nativeads): hands back the row view unrendered.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {
    public AdapterHelper(Context context, int start, int interval) {
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd ad, ViewBinder binder) {
        return convertView;
    }
}
