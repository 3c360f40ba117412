// Stand-in for StarrySky's entry object StarrySky (com.lzx.starrysky), minified as f.o.b.e_2: holds the config and the one player.
package f.o.b;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Binder;

public final class e_2 {
    public static final e_2 a = new e_2();
    public static boolean b; // started
    public static f_2 c;
    public static Context d;
    public static ServiceConnection e;
    public static final Bridge f_4 = new Bridge();
    private static f.o.b.h.a_2 player;

    public static class Bridge {
        public final Register b = new Register();
    }

    public static class Register {
        public f.o.b.g.b d; // cache
    }

    public static synchronized f.o.b.h.a_2 d() {
        if (player == null) player = new f.o.b.h.a_2();
        return player;
    }

    public void b() {
        synchronized (e_2.class) {
            if (player != null) player.d();
            player = new f.o.b.h.a_2(); // a new process: a new player service
        }
        f.o.b.h.a_2 p = d();
        if (c != null && c.a.d) f_4.b.d = p.played::contains;
        b = true;
        if (e != null) e.onServiceConnected(new ComponentName(d, e_2.class), new Binder());
    }
}
