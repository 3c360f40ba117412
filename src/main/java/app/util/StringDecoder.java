/*
 * Decodes Base64 with flag 2 (NO_WRAP), passes the bytes and a fixed key to a_2.a, and builds a
 * UTF-8 string from that same array.
 */
package app.util;

import android.util.Base64;
import f.j.b.a.c.a_2;

import java.io.UnsupportedEncodingException;

public final class StringDecoder {

    public static String decodeString(String string) {
        String result;
        try {
            byte[] decode = Base64.decode(string, 2);
            a_2.a(decode, "x3fgc1!");
            result = new String(decode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset if UTF-8 is reported unsupported.
            byte[] decode = Base64.decode(string, 2);
            a_2.a(decode, "x3fgc1!");
            result = new String(decode);
        }

        return result;
    }
}
