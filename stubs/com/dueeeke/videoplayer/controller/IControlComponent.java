// Stand-in for DKPlayer's IControlComponent (com.dueeeke.videoplayer.controller): a view a controller shows over the video.
package com.dueeeke.videoplayer.controller;

import android.view.View;

import com.dueeeke.videoplayer.player.VideoView;

public interface IControlComponent {
    View getView();

    default void attach(VideoView player) {
    }

    default void onPlayStateChanged(int playState) {
    }

    default void setProgress(int duration, int position) {
    }
}
