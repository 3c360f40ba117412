// Stand-in for PlayPauseView (com.freedom.lauzy:playpauseviewlib); minified c() = play, b() = pause, i = playing.
package com.freedom.lauzy.playpauseviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class PlayPauseView extends View {
    public boolean i;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    /**
     * Switches shape at once; the library's PlayPauseView animates between the play and pause
     * shapes.
     */
    public void c() {
        i = true;
        invalidate();
    }

    public void b() {
        i = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = Math.min(getWidth(), getHeight()) / 3f, x = getWidth() / 2f, y = getHeight() / 2f;
        if (i) {
            canvas.drawRect(x - s * 0.8f, y - s, x - s * 0.25f, y + s, paint);
            canvas.drawRect(x + s * 0.25f, y - s, x + s * 0.8f, y + s, paint);
        } else {
            path.reset();
            path.moveTo(x - s * 0.7f, y - s);
            path.lineTo(x + s, y);
            path.lineTo(x - s * 0.7f, y + s);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
