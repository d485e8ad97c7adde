/*
 * Adds only the Context and Context-plus-AttributeSet constructors to TextureView.
 */
package com.volokh.danylo.video_player_manager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Stands in for the VideoPlayerManager library's player view (a TextureView that a list's video
 * player draws into), which no registry serves. The app only holds and hands on references to
 * it (list holders, the community's video card); no member of its own is called.
 */
public class VideoPlayerView extends TextureView {

    public VideoPlayerView(Context context) {
        super(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
