/*
 * The controller stays GONE until show is called, and hide fades it out. The listeners from the
 * unnamed package are given this view and reach its state, including the shared visible and fading
 * flags, through the static accessors. Until onControllerReady supplies the player control,
 * progress updates and playback toggling do nothing. One main-thread handler shared by all
 * instances runs the hide and progress runnables, and show clears this instance's pending posts of
 * both before it queues them again.
 */
package com.teltalia.whitelabel.lib.ui.controls.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltalia.playbak.exoplayer.ExtendedPlayerControl;
import com.teltalia.playbak.player.PlayBakMediaController;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.common.widgets.IntervalSeekBar;

import unnamed.ControllerAnimatorListener;
import unnamed.ProgressUpdateRunnable;
import unnamed.HideControllerRunnable;
import unnamed.CaptionsClickListener;
import unnamed.FullscreenClickListener;
import unnamed.PlaybackToggleClickListener;
import unnamed.ProgressSeekBarListener;
import unnamed.ToggleControllerClickListener;

/**
 * The player's control bar: play/pause, a seek bar (0..1000) with the ad breaks marked, the times,
 * captions on/off and fullscreen. It hides itself with a fade after a timeout, and a tap on the
 * player shows or hides it.
 */
public class VideoControllerView extends FrameLayout implements PlayBakMediaController
{
    public interface FullscreenRequestCallback
    {
        /**
         * Each method returns whether the change is accepted; toggleFullscreen changes the state
         * and the button only on true.
         */
        boolean onFullscreenRequested();
        boolean onFullscreenCancelled();
    }

    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * Static, so every controller posts to the same main-looper handler; removeCallbacks with an
     * instance's own runnable removes only that instance's posts.
     */
    private static final Handler controllerHandler = new Handler(Looper.getMainLooper());

    /**
     * Each controller has its own runnable object, so its posts can be removed by identity.
     */
    private final Runnable progressRunnable = new ProgressUpdateRunnable(this);
    private final Runnable hideRunnable = new HideControllerRunnable(this);
    private final Button playButton;
    private final Button fullscreenButton;
    private final IntervalSeekBar seekBar;
    private final TextView currentTime;
    private final TextView endTime;
    private final View liveLabel;
    private ExtendedPlayerControl playerControl;
    private FrameLayout hostLayout;
    private FullscreenRequestCallback fullscreenCallback;
    private boolean visible;
    private boolean fading;
    private boolean fullscreen;
    /**
     * Seek target in milliseconds, written by setPosition and read by getPosition.
     */
    private long position;

    public VideoControllerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_controller, this, true);
        playButton = (Button) findViewById(R.id.controller_play);
        playButton.setOnClickListener(new PlaybackToggleClickListener(this));
        findViewById(R.id.controller_captions).setOnClickListener(new CaptionsClickListener(this));
        fullscreenButton = (Button) findViewById(R.id.controller_fullscreen);
        fullscreenButton.setOnClickListener(new FullscreenClickListener(this));
        seekBar = (IntervalSeekBar) findViewById(R.id.controller_seek);
        // The bar works in thousandths of the duration; for example, 30,000 ms into 120,000 ms
        // shows as 250.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
        currentTime = (TextView) findViewById(R.id.controller_time);
        endTime = (TextView) findViewById(R.id.controller_duration);
        liveLabel = findViewById(R.id.controller_live);
        setVisibility(GONE);
    }

    public void setFullscreenRequestCallback(FullscreenRequestCallback callback) {
        fullscreenCallback = callback;
    }

    /** A live stream has no seek bar or times, only the LIVE label. */
    public void setLiveStream(boolean live) {
        int seekVisibility = live ? GONE : VISIBLE;
        seekBar.setVisibility(seekVisibility);
        currentTime.setVisibility(seekVisibility);
        endTime.setVisibility(seekVisibility);
        liveLabel.setVisibility(live ? VISIBLE : GONE);
    }

    /** Ad break times in ms, marked on the seek bar against the duration. */
    public void setAdBreakMarks(int[] adBreakTimes) {
        seekBar.setIntervals(adBreakTimes);
        seekBar.invalidate();
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /** Shows the controller; it hides again after timeout ms, or stays with 0. */
    public void show(int timeout) {
        controllerHandler.removeCallbacks(hideRunnable);
        // The fade is cancelled before visible and fading are set, so those flags end up true and
        // false whatever the cancelled animation's listener does; alpha is then restored to full.
        animate().cancel();
        visible = true;
        fading = false;
        setAlpha(1f);
        setVisibility(VISIBLE);
        // Removing first keeps a second progress post from queuing beside the one
        // showProgressDelayed may add.
        controllerHandler.removeCallbacks(progressRunnable);
        showProgressDelayed(this);
        // A timeout of 0 or less queues no hide, so the bar stays until hide is called.
        if (timeout > 0) {
            controllerHandler.postDelayed(hideRunnable, timeout);
        }
    }

    @Override
    public void hide() {
        // A call while hidden or already fading does nothing, so the 300 ms fade starts only once
        // until show or setFading clears the flag.
        if (visible && !fading) {
            controllerHandler.removeCallbacks(hideRunnable);
            fading = true;
            animate().alpha(0f).setDuration(300).setListener(new ControllerAnimatorListener(this));
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onControllerReady(ExtendedPlayerControl control, FrameLayout hostLayout) {
        playerControl = control;
        this.hostLayout = hostLayout;
        hostLayout.setOnClickListener(new ToggleControllerClickListener(this));
        // Draws the first position and play state at once, without waiting for show.
        updateProgress();
    }

    /** Shows the position, duration and play state, and returns the position. */
    private int updateProgress() {
        if (playerControl == null) {
            return 0;
        }
        int current = playerControl.getCurrentPosition();
        int duration = playerControl.getDuration();
        // With no positive duration, the seek bar keeps its value and only the texts and button
        // update.
        if (duration > 0) {
            // The long multiply avoids int overflow, since 1000 * current passes the int range
            // once current exceeds 2,147,483 ms, about 35 minutes; 3,000,000 of 6,000,000 ms gives
            // 500.
            seekBar.setProgress((int) (1000L * current / duration));
            if (seekBar.getDuration() != duration) {
                seekBar.setDuration(duration);
            }
        }
        // formatElapsedTime takes whole seconds, so 61,999 ms shows as 1:01.
        currentTime.setText(DateUtils.formatElapsedTime(current / 1000));
        endTime.setText(DateUtils.formatElapsedTime(duration / 1000));
        boolean playing = playerControl.isPlaying();
        playButton.setText(playing ? R.string.controller_pause : R.string.controller_play);
        playButton.setCompoundDrawablesWithIntrinsicBounds(playing ? R.drawable.controller_pause : R.drawable.controller_play, 0, 0, 0);
        return current;
    }

    /* Static accessors for the unnamed controller listeners. */
    public static void setVisible(VideoControllerView v, boolean visible) {
        v.visible = visible;
    }

    public static boolean isVisible(VideoControllerView v) {
        return v.visible;
    }

    public static void setFading(VideoControllerView v, boolean fading) {
        v.fading = fading;
    }

    public static boolean isFading(VideoControllerView v) {
        return v.fading;
    }

    public static Handler getControllerHandler() {
        return controllerHandler;
    }

    public static Runnable getProgressRunnable(VideoControllerView v) {
        return v.progressRunnable;
    }

    public static Runnable getHideRunnable(VideoControllerView v) {
        return v.hideRunnable;
    }

    public static ExtendedPlayerControl getPlayerControl(VideoControllerView v) {
        return v.playerControl;
    }

    /** Updates the progress now and, while shown and playing, again at the next whole second. */
    public static void showProgressDelayed(VideoControllerView v) {
        int current = v.updateProgress();
        if (v.visible && v.playerControl != null && v.playerControl.isPlaying()) {
            // Times the next update for the next whole second of playback: at 12,345 ms the delay
            // is 655 ms. Nothing is queued while hidden, paused or without a player, so updates
            // stop in those states.
            controllerHandler.postDelayed(v.progressRunnable, 1000 - (current % 1000));
        }
    }

    /** The position picked on the seek bar, sought when the drag ends. */
    public static void setPosition(VideoControllerView v, long position) {
        v.position = position;
        // Only the time text follows the drag here; no seek is made.
        v.currentTime.setText(DateUtils.formatElapsedTime(position / 1000));
    }

    public static long getPosition(VideoControllerView v) {
        return v.position;
    }

    public static void togglePlayback(VideoControllerView v) {
        if (v.playerControl != null) {
            if (v.playerControl.isPlaying()) {
                v.playerControl.pause();
            } else {
                v.playerControl.start();
            }
            // Refreshes the button from isPlaying right after start or pause.
            v.updateProgress();
        }
    }

    /** Shows or hides the caption layer, the host's second child (above the video). */
    public static void toggleCaptions(VideoControllerView v) {
        // getChildAt returns null when the host has fewer than two children, and the toggle is
        // then skipped.
        View captions = v.hostLayout != null ? v.hostLayout.getChildAt(1) : null;
        if (captions != null) {
            // GONE counts as not visible and becomes VISIBLE.
            captions.setVisibility(captions.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
        }
    }

    /** Asks the callback to enter or leave fullscreen; the state changes only if it agrees. */
    public static void toggleFullscreen(VideoControllerView v) {
        boolean wanted = !v.fullscreen;
        // With no callback, the toggle always goes through.
        if (v.fullscreenCallback == null
                || (wanted ? v.fullscreenCallback.onFullscreenRequested() : v.fullscreenCallback.onFullscreenCancelled())) {
            v.fullscreen = wanted;
            v.fullscreenButton.setText(wanted ? R.string.controller_exit_fullscreen : R.string.controller_fullscreen);
            v.fullscreenButton.setCompoundDrawablesWithIntrinsicBounds(
                    wanted ? R.drawable.controller_exit_fullscreen : R.drawable.controller_fullscreen, 0, 0, 0);
        }
    }
}
