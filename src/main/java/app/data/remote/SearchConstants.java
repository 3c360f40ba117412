package app.data.remote;

import java.util.ArrayList;

/**
 * Holds DEFAULT_OFFSET, which a static block sets to zero.
 */
public class SearchConstants {
    public static final int DEFAULT_OFFSET;

    static {
        DEFAULT_OFFSET = 0;
        new ArrayList<>();
    }
}
