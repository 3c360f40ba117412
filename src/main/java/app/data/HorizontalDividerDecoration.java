package app.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final float inset;
    private final boolean drawLast;

    public HorizontalDividerDecoration(Context context, int leftInset, boolean drawLast) {
        inset = leftInset * context.getResources().getDisplayMetrics().density;
        this.drawLast = drawLast;
        paint.setColor(0x1F000000);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = drawLast ? parent.getChildCount() : parent.getChildCount() - 1;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft() + inset, child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
