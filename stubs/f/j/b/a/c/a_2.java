// Stand-in for StringFog's xor runtime (com.github.megatronking.stringfog.xor), minified as f.j.b.a.c.a_2: leaves the bytes as they are.
package f.j.b.a.c;

public final class a_2 {
    public static byte[] a(byte[] data, String key) {
        return data;
    }
}
