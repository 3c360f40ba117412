// Stand-in for DKPlayer's ExoMediaPlayerFactory (com.dueeeke.videoplayer.exo): makes the player VideoView plays on, here android.media.MediaPlayer.
package com.dueeeke.videoplayer.exo;

import android.media.MediaPlayer;

public class ExoMediaPlayerFactory {
    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }

    public MediaPlayer createPlayer() {
        return new MediaPlayer();
    }
}
