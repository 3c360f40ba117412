// Stand-in for NewPipe Extractor's StreamInfoItem (org.schabi.newpipe.extractor.stream), minified as n.e.a.a.v.g_2.
package n.e.a.a.v;

public class g_2 extends n.e.a.a.c {
    public String name, uploader, thumbnail;
    public l_2 type;

    public l_2 g() {
        return type;
    }

    public String b() {
        return name;
    }

    public String h() {
        return uploader;
    }

    public String d() {
        return thumbnail;
    }
}
