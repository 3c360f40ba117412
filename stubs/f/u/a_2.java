// Stand-in for Paginate's Paginate (com.paginate.Paginate, MarkoMilos), minified as f.u.a_2.
package f.u;

public abstract class a_2 {

    public interface a_3 {
        void a();

        boolean b();

        boolean isLoading();
    }

    public abstract void a(boolean hasMoreDataToLoad);

    public abstract void b();
}
