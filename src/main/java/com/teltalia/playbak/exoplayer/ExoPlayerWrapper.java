/*
 * Adapts an ExoPlayer for the app's screens. prepare() asks the RendererBuilder for renderers,
 * which come back through onRenderers so the player can be prepared with them, or through
 * onRenderersError, which is reported like a playback error. State changes and errors fan out to
 * every added Listener, while caption cues and ID3 metadata go to the single caption or metadata
 * listener. release() sets the released flag and drops all listeners before releasing the player,
 * so later callbacks reach no one and late renderers are ignored. ExtendedPlayerControl is created
 * over this wrapper and drives it through setPlayWhenReady and seekTo.
 */
package com.teltalia.playbak.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.metadata.MetadataTrackRenderer;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps an ExoPlayer: builds its renderers through the RendererBuilder and passes its events on
 * to the listeners. After release no event is passed on.
 */
public class ExoPlayerWrapper implements ExoPlayer.Listener, ExoPlayerWrapper$RendererBuilderCallback,
        HlsSampleSource.EventListener, MediaCodecVideoTrackRenderer.EventListener,
        MetadataTrackRenderer.MetadataRenderer<Map<String, Object>>, TextRenderer {

    private final ExoPlayerWrapper$RendererBuilder rendererBuilder;
    private final ExoPlayer player = new ExoPlayer(this);
    /**
     * Handler on the main looper; renderers built for this wrapper post their events through it,
     * so those callbacks run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExtendedPlayerControl playerControl = new ExtendedPlayerControl(this);
    /**
     * A copy-on-write list lets a listener be added, or the list cleared, while events are being
     * delivered: each loop walks a snapshot and never throws ConcurrentModificationException.
     */
    private final List<ExoPlayerWrapper$Listener> listeners = new CopyOnWriteArrayList<ExoPlayerWrapper$Listener>();
    private ExoPlayerWrapper$CaptionListener captionListener;
    private ExoPlayerWrapper$Id3MetadataListener id3MetadataListener;
    private Surface surface;
    /**
     * Set once by release() and never reset; getPlayWhenReady and onRenderers check it.
     */
    private boolean released;

    public ExoPlayerWrapper(ExoPlayerWrapper$RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public ExtendedPlayerControl getPlayerControl() {
        return playerControl;
    }

    public void addListener(ExoPlayerWrapper$Listener listener) {
        listeners.add(listener);
    }

    public void setCaptionListener(ExoPlayerWrapper$CaptionListener listener) {
        captionListener = listener;
    }

    public void setMetadataListener(ExoPlayerWrapper$Id3MetadataListener listener) {
        id3MetadataListener = listener;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void blockingClearSurface() {
        surface = null;
    }

    public void selectTrack(int renderer, int track) {
        player.setSelectedTrack(renderer, track);
    }

    public void prepare() {
        // Passes itself both as the player the builder configures and as the callback, so the
        // result arrives in onRenderers or onRenderersError; with ExtractorRendererBuilder that
        // happens before this call returns.
        rendererBuilder.buildRenderers(this, this);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    /** False once released: nothing plays any more. */
    public boolean getPlayWhenReady() {
        return !released && player.getPlayWhenReady();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void release() {
        // The flag is set and every listener dropped before the player is released, so any event
        // that arrives during or after the release is told to no one.
        released = true;
        listeners.clear();
        captionListener = null;
        id3MetadataListener = null;
        player.release();
    }

    /* ExoPlayerWrapper$RendererBuilderCallback */
    @Override
    public void onRenderers(String[][] trackNames, Object[] multiTrackRenderers, TrackRenderer[] renderers,
                            DefaultBandwidthMeter bandwidthMeter) {
        // A builder may report after release; the renderers are then dropped rather than handed to
        // a released player.
        if (!released) {
            player.prepare(renderers);
        }
    }

    @Override
    public void onRenderersError(Exception e) {
        // Build failures take the same path as playback errors, so listeners learn of them through
        // onError.
        onPlayerError(e);
    }

    /* ExoPlayer.Listener */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // After release the list is empty, so nothing is delivered.
        for (ExoPlayerWrapper$Listener listener : listeners) {
            listener.onStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onPlayerError(Exception e) {
        for (ExoPlayerWrapper$Listener listener : listeners) {
            listener.onError(e);
        }
    }

    /* MetadataTrackRenderer.MetadataRenderer and TextRenderer */
    @Override
    public void onMetadata(Map<String, Object> metadata) {
        // Null before a listener is set and after release; the metadata is then dropped.
        if (id3MetadataListener != null) {
            id3MetadataListener.onId3Metadata(metadata);
        }
    }

    @Override
    public void onCues(List<Cue> cues) {
        // As with metadata, cues arriving with no caption listener are dropped.
        if (captionListener != null) {
            captionListener.onCues(cues);
        }
    }
}
