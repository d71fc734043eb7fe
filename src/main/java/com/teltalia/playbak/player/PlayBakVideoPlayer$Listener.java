/*
 * Callbacks the video player uses to report completion, errors, and play, pause and stop
 * transitions.
 */
package com.teltalia.playbak.player;

public interface PlayBakVideoPlayer$Listener {
        void onVideoComplete();
        void onVideoError(Exception e);
        void onVideoPlay();
        void onVideoPause();
        void onVideoStop();
    }
