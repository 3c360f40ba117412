// Stand-in for Material Dialogs' DialogAction (com.afollestad.materialdialogs), minified as f.a.a.b.
package f.a.a;

public class b {
    public static final DialogAction POSITIVE = new DialogAction();
    public static final DialogAction NEGATIVE = new DialogAction();
}
