// Stand-in for DKPlayer's VideoViewConfig (com.dueeeke.videoplayer.player): holds the player factory.
package com.dueeeke.videoplayer.player;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;

public class VideoViewConfig {
    /**
     * Carries only the player factory; DKPlayer's VideoViewConfig holds many more settings.
     */
    public final ExoMediaPlayerFactory mPlayerFactory;

    private VideoViewConfig(Builder builder) {
        mPlayerFactory = builder.factory;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private ExoMediaPlayerFactory factory;

        public Builder setPlayerFactory(ExoMediaPlayerFactory playerFactory) {
            factory = playerFactory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
