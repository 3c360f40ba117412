/*
 * An image target that can also be handed a decoded Bitmap directly.
 */
package app.ui;

import android.graphics.Bitmap;

import app.data.ImageTarget;

public interface CoverImageBinder extends ImageTarget {
    void setImageBitmap(Bitmap bitmap);
}
