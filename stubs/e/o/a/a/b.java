// Stand-in for AndroidX FastOutSlowInInterpolator (androidx.interpolator.view.animation), minified as e.o.a.a.b.
package e.o.a.a;

public class b extends androidx.interpolator.view.animation.FastOutSlowInInterpolator {
}
