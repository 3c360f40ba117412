/*
 * Takes the result of a Glide image load and passes it to a CoverImageBinder. A loaded bitmap is
 * first scaled through SongUtils.scaleBitmap with 300, and an error drawable is converted to a
 * bitmap; any failure while doing this is swallowed.
 */
package app.data;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.ui.CoverImageBinder;

public final class CoverTarget extends CustomTarget
{
    public final ImageTarget target;

    public CoverTarget(ImageTarget target){
        this.target=target;
    }

    @Override
    public void onResourceReady(Object resource,Transition transition){
        // The cast sits outside the try, so a resource that is not a Bitmap throws back to Glide.
        Bitmap bitmap=(Bitmap) resource;
        try
        {
            // The held target must also be a CoverImageBinder; any other ImageTarget fails the
            // cast inside the try and is ignored.
            if (target != null) {
                bitmap = SongUtils.scaleBitmap(bitmap, 300);
                ((CoverImageBinder)target).setImageBitmap(bitmap);
            }
        }
        catch (Throwable e)
        {
            e.getMessage();
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable)
    {
        try
        {
            if (target != null) {
                Bitmap bitmap = SongUtils.drawableToBitmap(errorDrawable);
                ((CoverImageBinder)target).setImageBitmap(bitmap);
            }
        }
        catch (Throwable e)
        {
            e.getMessage();
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

}
