/*
 * Cycles through a shared list of cover URIs, handing out one per call.
 */
package app.data;

import java.util.ArrayList;

public class CoverRotator {
    public final static ArrayList<String> coverUris = new ArrayList<>();
    public static volatile int index = 0;

    /**
     * With three URIs, index 4 picks element 1; an empty list returns "" and leaves index
     * unchanged.
     */
    public static synchronized String next() {
        try {
            String ret = coverUris.get(index % coverUris.size());
            index += 1;
            return ret;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
