// Stand-in for greenrobot EventBus (org.greenrobot.eventbus.EventBus), minified as n.a.a.c; hands on to the one default bus.
package n.a.a;

import org.greenrobot.eventbus.EventBus;

public class c {
    private static final c I = new c();
    public final EventBus a = EventBus.getDefault();

    public static c b() {
        return I;
    }

    public void k(Object o) {
        a.register(o);
    }

    public void n(Object o) {
        a.unregister(o);
    }

    public void f(Object o) {
        a.post(o);
    }

    public void i(Object o) {
        a.postSticky(o);
    }

    public <T> T l(Class<T> t) {
        return a.removeStickyEvent(t);
    }
}
