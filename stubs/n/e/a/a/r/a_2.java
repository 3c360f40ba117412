// Stand-in for NewPipe Extractor's ContentCountry (org.schabi.newpipe.extractor.localization), minified as n.e.a.a.r.a_2.
package n.e.a.a.r;

public class a_2 {
    public static final a_2 a = new a_2();
}
