// Stand-in for StarrySky's NotificationConfig and its Builder (com.lzx.starrysky.notification), minified as f.o.b.l.b.
package f.o.b.l;

public class b {
    public final String a; // target activity class name: a tap on the playback notification opens it

    public b(a_2 builder) {
        a = builder.a;
    }

    public static class a_2 {
        public String a; // target activity class name
    }
}
