// Stand-in for NewPipe Extractor's Page (org.schabi.newpipe.extractor), minified as n.e.a.a.j_2: a next-page token.
package n.e.a.a;

public class j_2 {
}
