package app.ui.adapter;

import android.content.Context;
import android.database.Cursor;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

// Suggestion rows under the search box; keeps its column names so a suggestion cursor can be built to fit.
public class SafeSuggestionCursorAdapter extends SimpleCursorAdapter {
    public final String[] from;

    public SafeSuggestionCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        this.from = from;
    }
}
