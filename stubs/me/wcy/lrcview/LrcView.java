// Stand-in for LrcView (me.wcy:lrcview): parses [mm:ss.xx] lyric lines, highlights the line for a time, reports a tapped line's time; minified h(Runnable) = runOnUi.
package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcView extends View {
    public interface OnPlayClickListener {
        boolean onPlayClick(long time);
    }

    private static final Pattern TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");
    private final List<Long> times = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label = "";
    private int current;
    private OnPlayClickListener listener;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(16 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void h(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else post(r);
    }

    public void setLabel(final String text) {
        h(() -> {
            label = text;
            invalidate();
        });
    }

    public void loadLrc(String main, String second) {
        h(new k.c.a.b(this, main, second));
    }

    /**
     * Ignores second; the library pairs it with main lines of the same time and draws it beneath
     * as a translation.
     */
    public void setLrc(String main, String second) {
        TreeMap<Long, String> parsed = new TreeMap<>();
        for (String line : main == null ? new String[0] : main.split("\\r?\\n")) {
            Matcher m = TAG.matcher(line);
            List<Long> at = new ArrayList<>();
            int end = 0;
            while (m.find() && m.start() == end) {
                String frac = m.group(3) == null ? "0" : m.group(3);
                at.add(Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000
                        + Long.parseLong((frac + "00").substring(0, 3)));
                end = m.end();
            }
            String text = line.substring(end).trim();
            if (!text.isEmpty()) for (Long t : at) parsed.put(t, text);
        }
        times.clear();
        times.addAll(parsed.keySet());
        lines.clear();
        lines.addAll(parsed.values());
        current = 0;
        invalidate();
    }

    public void updateTime(final long time) {
        h(() -> {
            int i = 0;
            while (i + 1 < times.size() && times.get(i + 1) <= time) i++;
            if (i != current) {
                current = i;
                invalidate();
            }
        });
    }

    public void setOnPlayClickListener(OnPlayClickListener l) {
        listener = l;
    }

    private float lineHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && listener != null) {
            // Any tap picks a line by distance from centre: 80px down with 32px lines gives
            // current+3, as 2.5 rounds up; the library calls onPlayClick only from its play button
            // after dragging.
            int i = current + Math.round((e.getY() - getHeight() / 2f) / lineHeight());
            if (i >= 0 && i < times.size() && listener.onPlayClick(times.get(i))) {
                current = i;
                invalidate();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f;
        if (lines.isEmpty()) {
            paint.setColor(0xFFFFFFFF);
            canvas.drawText(label, x, y, paint);
        }
        for (int i = 0; i < lines.size(); i++) {
            paint.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawText(lines.get(i), x, y + (i - current) * lineHeight(), paint);
        }
    }
}
