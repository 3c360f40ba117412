// Stand-in for NewPipe Extractor's YouTube ItagItem (org.schabi.newpipe.extractor.services.youtube), minified as n.e.a.a.u.e.d_2.
package n.e.a.a.u.e;

public class d_2 {
    public d_2(int id, a_2 type, n.e.a.a.h_2 format, int avgBitrate) {
    }

    public enum a_2 {
        a
    }
}
