// Stand-in for MoPub's Preconditions (com.mopub.common).
package com.mopub.common;

public class Preconditions {
    public static void checkNotNull(Object o) {
        if (o == null) throw new NullPointerException();
    }
}
