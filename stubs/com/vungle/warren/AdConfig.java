// Stand-in for Vungle's AdConfig (com.vungle.warren).
package com.vungle.warren;

public class AdConfig {
    public enum AdSize { VUNGLE_MREC }

    public void setMuted(boolean muted) {
    }

    public void setAdSize(AdSize size) {
    }
}
