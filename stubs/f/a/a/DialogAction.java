// Stand-in for Material Dialogs' DialogAction (com.afollestad.materialdialogs) in the minified package f.a.a.
package f.a.a;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
