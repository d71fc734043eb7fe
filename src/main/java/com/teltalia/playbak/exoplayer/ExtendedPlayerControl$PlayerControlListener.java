package com.teltalia.playbak.exoplayer;

/**
 * Told when playback is started or paused through the control.
 */
public interface ExtendedPlayerControl$PlayerControlListener {
    void onVideoPlay();
    void onVideoPause();
}
