// Stand-in for EqualizerView (es.claucookie:miniequalizerlibrary); minified a() = animateBars, b() = stopBars, f = animating.
package es.claucookie.miniequalizerlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class EqualizerView extends View {
    public boolean f;
    private final Paint paint = new Paint();

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed color, attributes ignored; the library reads its bar color from XML attributes.
        paint.setColor(0xFFFF4081);
    }

    public void a() {
        f = true;
        invalidate();
    }

    public void b() {
        f = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 5f, t = SystemClock.uptimeMillis() / 150f;
        for (int i = 0; i < 3; i++) {
            float h = f ? (float) (0.55 + 0.45 * Math.sin(t + i * 2)) : 0.3f;
            canvas.drawRect(i * 2 * w, getHeight() * (1 - h), i * 2 * w + w, getHeight(), paint);
        }
        if (f) postInvalidateDelayed(60);
    }
}
