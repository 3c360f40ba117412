// Stand-in for AppCompat's PopupMenu (androidx.appcompat.widget.PopupMenu), minified as e.b.e.l0; the real menu with its menu and listener as fields.
package e.b.e;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

public class l0 extends PopupMenu {
    public final Menu b;
    public OnMenuItemClickListener e;

    public l0(Context context, View anchor) {
        super(context, anchor);
        b = getMenu();
        setOnMenuItemClickListener(item -> e != null && e.onMenuItemClick(item));
    }

    public MenuInflater a() {
        return getMenuInflater();
    }

    public void b() {
        show();
    }
}
