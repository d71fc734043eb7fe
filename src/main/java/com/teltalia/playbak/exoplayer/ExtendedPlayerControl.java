package com.teltalia.playbak.exoplayer;

/**
 * Playback control over the wrapper that also tells its callback when playback is started or
 * paused; "playing" means playback was asked for, not that the media is ready.
 */
public class ExtendedPlayerControl {

    private final ExoPlayerWrapper player;
    private ExtendedPlayerControl$PlayerControlListener callback;

    public ExtendedPlayerControl(ExoPlayerWrapper player) {
        this.player = player;
    }

    public void setControlCallback(ExtendedPlayerControl$PlayerControlListener callback) {
        this.callback = callback;
    }

    public void start() {
        player.setPlayWhenReady(true);
        if (callback != null) {
            callback.onVideoPlay();
        }
    }

    public void pause() {
        player.setPlayWhenReady(false);
        if (callback != null) {
            callback.onVideoPause();
        }
    }

    public boolean isPlaying() {
        return player.getPlayWhenReady();
    }

    /** 0 while the duration is unknown (live or not yet prepared). */
    public int getDuration() {
        return (int) Math.max(0, player.getDuration());
    }

    public int getCurrentPosition() {
        return (int) player.getCurrentPosition();
    }

    public void seekTo(int timeMillis) {
        player.seekTo(timeMillis);
    }
}
