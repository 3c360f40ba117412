// Stand-in for R8's outlined string joins (com.android.tools.r8.GeneratedOutlineSupport), minified as f.c.b.a.a_2.
package f.c.b.a;

public class a_2 {
    public static String y(String a, String b, String c) {
        return a + b + c;
    }

    public static String M(String a, String b) {
        return a + b;
    }

    public static String o(String a, int b) {
        return a + b;
    }
}
