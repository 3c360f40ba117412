// Stand-in for NewPipe Extractor's Localization (org.schabi.newpipe.extractor.localization), minified as n.e.a.a.r.c.
package n.e.a.a.r;

public class c {
    public static final c a = new c();
}
