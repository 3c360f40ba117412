// Stand-in for an AndroidX transition (androidx.transition.Fade), minified as e.b0.g_2; the fragments' enter/exit transition.
package e.b0;

public class g_2 extends androidx.transition.Fade {
}
