// Stand-in for NewPipe Extractor's MediaFormat (org.schabi.newpipe.extractor), minified as n.e.a.a.h_2.
package n.e.a.a;

public enum h_2 {
    d, f_4
}
