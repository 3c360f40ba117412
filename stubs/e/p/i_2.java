// Stand-in for AndroidX LifecycleRegistry (androidx.lifecycle), minified as e.p.i_2; adds to and removes from the owner's real lifecycle.
package e.p;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class i_2 {
    final LifecycleOwner owner;
    // The observer map: i(observer) removes from it.
    public final i_2 a = this;

    public i_2(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void a(LifecycleObserver observer) {
        owner.getLifecycle().addObserver(observer);
    }

    public void i(LifecycleObserver observer) {
        owner.getLifecycle().removeObserver(observer);
    }
}
