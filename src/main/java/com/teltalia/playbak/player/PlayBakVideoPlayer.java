/*
 * Hosts an ExoPlayer-based video inside a caller-supplied FrameLayout, stacking a surface view, a
 * caption layer and an optional controller view. Callers set the container, which also fixes the
 * activity, and the URL, then call play. play discards any current player and builds a new one
 * from the builder chosen for the video type. Events from the player wrapper, the player control
 * and the surface holder are relayed to an optional playback listener, the controller and an
 * optional keep-screen-on flag. A null player field means idle, and most public methods then do
 * nothing or return a sentinel.
 */
package com.teltalia.playbak.player;

import android.app.Activity;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.exoplayer.ExoPlayer;
import com.teltalia.playbak.exoplayer.ExoPlayerWrapper;
import com.teltalia.playbak.exoplayer.ExoPlayerWrapper$Listener;
import com.teltalia.playbak.exoplayer.ExoPlayerWrapper$RendererBuilder;
import com.teltalia.playbak.exoplayer.ExtendedPlayerControl$PlayerControlListener;
import com.teltalia.playbak.exoplayer.RenderBuilderFactory;
import com.teltalia.playbak.player.views.AspectRatioSurfaceView;

import java.lang.ref.WeakReference;

import unnamed.MoveToBackgroundTask;
import unnamed.MoveToForegroundTask;

public class PlayBakVideoPlayer implements SurfaceHolder.Callback,
                                           ExoPlayerWrapper$Listener,
                                           ExtendedPlayerControl$PlayerControlListener {

    public final static float ASPECT_16_9 = 16f / 9f;
    public final static float ASPECT_4_3 = 4f / 3f;

    /**
     * Filled from the container's context in setContainer; getActivity dereferences it, so
     * setContainer must come before play, moveToBackground or moveToForeground.
     */
    private WeakReference<Activity> activityRef;
    private FrameLayout container;

    private String videoUrl;

    private ExoPlayerWrapper player;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private ClosedCaptionLayer captionLayer;
    /**
     * False by default, which makes setScreenOn a no-op.
     */
    private boolean manageScreenWake = false;

    private PlayBakVideoPlayer$Listener playbackListener;
    private PlayBakMediaController mediaController;
    private int videoType = util.TYPE_OTHER;

    /**
     * One instance for this object's lifetime, handed to every new player, so callbacks added
     * before or between plays keep receiving metadata.
     */
    private final ObservableMetadataListener metadataListener = new ObservableMetadataListener();

    /* Static accessors for the UI-thread tasks outside this package. */
    public static FrameLayout getContainer(PlayBakVideoPlayer player) {
        return player.container;
    }

    public static SurfaceView getSurfaceView(PlayBakVideoPlayer player) {
        return player.surfaceView;
    }

    public void addMetadataListener(ObservableMetadataListener$MetadataCallback callback){
        metadataListener.addCallback(callback);
    }

    public void removeMetadataListener(ObservableMetadataListener$MetadataCallback callback){
        metadataListener.removeCallback(callback);
    }

    public void setPlaybackListener(PlayBakVideoPlayer$Listener playbackListener) {
        this.playbackListener = playbackListener;
    }

    /**
     * @param acquireScreenWakeLock set to true if you want the video player to keep the screen on during playback
     */
    public void setManageScreenWake(boolean acquireScreenWakeLock){
        this.manageScreenWake = acquireScreenWakeLock;
    }

    public void setVideoUrl(String videoUrl, int videoType){
        this.videoUrl = videoUrl;
        this.videoType = videoType;
    }

    private Activity getActivity() {
        return activityRef.get();
    }

    /**
     * The container's context must be an Activity or the cast throws ClassCastException; if a
     * player already exists, its views are rebuilt in this container.
     */
    public void setContainer(FrameLayout container) {
        this.container = container;
        this.activityRef = new WeakReference<Activity>((Activity) container.getContext());
        rebuildView();
    }

    /**
     * Without a container the controller is only stored and gets added later by initPlayer or
     * rebuildView, which also call its onControllerReady.
     */
    public void setMediaController(PlayBakMediaController mediaController) {
        final PlayBakMediaController oldController = this.mediaController;
        this.mediaController = mediaController;

        if (container != null) {
            if (oldController != null) {
                container.removeView(oldController.getView());
            }
            if (mediaController != null) {
                container.addView(createControllerView());
            }
        }
    }

    /**
     * Registers this object as the holder callback, so the surface reaches the player through
     * surfaceCreated rather than directly.
     */
    private View createSurfaceView() {
        final AspectRatioSurfaceView sw = new AspectRatioSurfaceView(getActivity());
        sw.setAspectRatio(ASPECT_16_9);
        surfaceHolder = sw.getHolder();
        surfaceHolder.addCallback(this);
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        sw.setLayoutParams(lp);
        return sw;
    }

    /**
     * Replaces captionLayer with a fresh instance, so the player's caption listener must be set
     * again after each call, as initPlayer and rebuildView do.
     */
    private View createCaptionView(){
        captionLayer = new ClosedCaptionLayer(getActivity());
        return captionLayer.getView();
    }

    private View createControllerView() {
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        final View v = mediaController.getView();
        v.setLayoutParams(lp);
        return v;
    }

    /**
     * Does nothing without a URL; otherwise each call tears down any current player and starts a
     * new one.
     */
    public void play() {
        if (this.videoUrl != null) {
            initPlayer();
            resume();
        }
    }

    public void pause() {
        if (player != null) {
            player.getPlayerControl().pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.getPlayerControl().start();
        }
    }

    /**
     * The screen flag is cleared even without a player, but onVideoStop fires only when a player
     * existed, before it is released.
     */
    public void stop() {
        setScreenOn(false);
        if (player != null) {
            if (playbackListener != null) {
                playbackListener.onVideoStop();
            }
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null ? player.getPlayerControl().isPlaying() : false;
    }

    public void seekTo(long time) {
        if (player != null) {
            // Only negative times are clamped, for example -500 becomes 0; times past the duration
            // go to the player unchanged.
            if (time < 0) {
                time = 0;
            }
            player.seekTo(time);
        }
    }

    public long getDuration() {
        return player != null ? player.getDuration() : -1;
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : -1;
    }

    public void moveToBackground() {
        // runOnUiThread runs the task immediately on the UI thread, otherwise it queues it. Slot 0
        // is video in the HLS renderer array.
        getActivity().runOnUiThread(new MoveToBackgroundTask(this));
        // moveToForeground sets TRACK_DEFAULT on the same index to undo this.
        if(player != null){
            player.selectTrack(0, ExoPlayer.TRACK_DISABLED);
        }
    }

    public void moveToForeground() {
        getActivity().runOnUiThread(new MoveToForegroundTask(this));
        if(player != null) {
            player.selectTrack(0, ExoPlayer.TRACK_DEFAULT);
        }
    }

    private void initPlayer() {

        releasePlayer();

        ExoPlayerWrapper$RendererBuilder builder = null;

        try{
            // On an IllegalStateException from the factory the error is reported and player stays
            // null, since releasePlayer already cleared it.
            builder = RenderBuilderFactory.buildRenderer(getActivity(), this.videoUrl, videoType);
        }catch(IllegalStateException e){
            if (playbackListener != null) {
                playbackListener.onVideoError(e);
            }
            return;
        }
        player = new ExoPlayerWrapper(builder);
        player.addListener(this);

        surfaceView = (SurfaceView) createSurfaceView();
        // Removes every view, including any left by an earlier player, before restacking surface,
        // captions and controller from bottom to top.
        container.removeAllViews();
        container.addView(surfaceView);
        container.addView(createCaptionView());

        if (mediaController != null) {
            container.addView(createControllerView());
        }

        // Caption and metadata listeners, the control callback and the controller are all attached
        // before prepare, the last step.
        player.setCaptionListener(captionLayer);
        player.setMetadataListener(metadataListener);

        player.getPlayerControl().setControlCallback(this);
        if (mediaController != null) {
            mediaController.onControllerReady(player.getPlayerControl(), container);
        }
        player.prepare();
    }

    private void releasePlayer() {
        if (player != null) {
            stop();
            surfaceView = null;
            player = null;
        }
    }

    /**
     * Runs only while a player exists; without one, initPlayer builds the views later. The
     * metadata listener is not reattached because it does not depend on the views.
     */
    private void rebuildView() {
        if (player != null) {
            surfaceView = (SurfaceView) createSurfaceView();
            container.removeAllViews();
            container.addView(surfaceView);
            container.addView(createCaptionView());

            if (mediaController != null) {
                container.addView(createControllerView());
            }
            player.setCaptionListener(captionLayer);
            if (mediaController != null) {
                mediaController.onControllerReady(player.getPlayerControl(), container);
            }
        }
    }

    /**
     * Toggles FLAG_KEEP_SCREEN_ON on the activity window: on from onVideoPlay, off from pause,
     * stop and completion.
     */
    private void setScreenOn(boolean screenOn){
        if(manageScreenWake) {
            if (screenOn) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /* ExtendedPlayerControl$PlayerControlListener */
    @Override
    public void onVideoPlay() {
        setScreenOn(true);
        if (playbackListener != null) {
            playbackListener.onVideoPlay();
        }
        if (mediaController != null){
            mediaController.show();
        }
    }

    @Override
    public void onVideoPause() {
        setScreenOn(false);
        if (playbackListener != null) {
            playbackListener.onVideoPause();
        }
    }

    /* ExoPlayerWrapper$Listener */
    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // Completion is reported only if the player ended while set to play; ending with
        // playWhenReady false reports nothing.
        if (playWhenReady && playbackState == ExoPlayer.STATE_ENDED) {
            setScreenOn(false);
            if (playbackListener != null) {
                playbackListener.onVideoComplete();
            }
        }
    }

    @Override
    public void onError(Exception e){
        // With a listener set, playback is paused and the error reported; without one the error is
        // dropped.
        if(playbackListener != null){
            player.setPlayWhenReady(false);
            playbackListener.onVideoError(e);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        // view resizing based on aspect ratio handled by AspectRatioSurfaceView
    }

    /* SurfaceHolder.Callback */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // view resizing based on aspect ratio handled by AspectRatioSurfaceView
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Blocks until the player stops using the surface, before the holder destroys it.
        if (player != null) {
            player.blockingClearSurface();
        }
    }
    /* ~SurfaceHolder.Callback */
}
