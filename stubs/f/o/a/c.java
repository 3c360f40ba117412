// Stand-in for StarrySky basecode's KtPreferences companion (com.lzx.basecode), minified as f.o.a.c: holds the app context.
package f.o.a;

import android.content.Context;

public class c {
    public static Context b;
}
