// Stand-in for NewPipe Extractor's StreamType (org.schabi.newpipe.extractor.stream), minified as n.e.a.a.v.l_2.
package n.e.a.a.v;

public enum l_2 {
    a, d, e, f_4
}
