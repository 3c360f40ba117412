// Stand-in for Glide's Executors (com.bumptech.glide.util.Executors), minified as f.f.a.s.e_2; its main-thread executor.
package f.f.a.s;

import java.util.concurrent.Executor;

public class e_2 {
    public static final Executor a = com.bumptech.glide.util.Executors.mainThreadExecutor();
}
