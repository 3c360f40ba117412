// Stand-in for DKPlayer's VideoViewManager (com.dueeeke.videoplayer.player): keeps the app-wide VideoViewConfig.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static VideoViewConfig config;

    public static void setConfig(VideoViewConfig c) {
        config = c;
    }

    public static VideoViewConfig getConfig() {
        return config;
    }
}
