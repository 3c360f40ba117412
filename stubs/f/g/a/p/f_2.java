// Stand-in for AndroidVideoCache's Md5FileNameGenerator (com.danikula.videocache.file), minified as f.g.a.p.f_2: the cache file name is the MD5 of the URL.
package f.g.a.p;

import java.math.BigInteger;
import java.security.MessageDigest;

public class f_2 {
    public String a(String url) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
