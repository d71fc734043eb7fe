package com.teltalia.playbak.exoplayer;

/**
 * Player events that the wrapper passes on; none arrive after release.
 */
public interface ExoPlayerWrapper$Listener {
    void onStateChanged(boolean playWhenReady, int playbackState);
    void onError(Exception e);
    void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
}
