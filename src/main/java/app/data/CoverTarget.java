package app.data;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.ui.CoverImageBinder;

public final class CoverTarget extends f.f.a.q.j.c
{
    public final ImageTarget target;

    public CoverTarget(ImageTarget target){
        this.target=target;
    }

    @Override
    public void b(Object resource,f.f.a.q.k.b transition){
        Bitmap bitmap=(Bitmap) resource;
        try
        {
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
    public void d(Drawable errorDrawable)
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
    public void g(Drawable placeholder) {

    }

}
