// Stand-in for Paginate's LoadingListItemCreator (com.paginate.recycler), minified as f.u.b.c; DEFAULT is a.
package f.u.b;

public class c {
    public static final c a = new c();
}
