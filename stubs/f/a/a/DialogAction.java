// Stand-in for Material Dialogs' DialogAction under its real class name in the minified package; same as f.a.a.b.
package f.a.a;

public class DialogAction extends b {
}
