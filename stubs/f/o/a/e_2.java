// Stand-in for StarrySky basecode's MainLooper (com.lzx.basecode), minified as f.o.a.e_2: a Handler on the main looper.
package f.o.a;

import android.os.Handler;
import android.os.Looper;

public class e_2 extends Handler {
    public e_2() {
        super(Looper.getMainLooper());
    }
}
