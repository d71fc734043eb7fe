package com.teltalia.playbak.exoplayer;

import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;

/**
 * Renderer slots: 0 video, 1 audio, 2 closed captions, 3 ID3 metadata; a slot may be null.
 */
public interface ExoPlayerWrapper$RendererBuilderCallback {
    void onRenderers(String[][] trackNames, Object[] multiTrackRenderers, TrackRenderer[] renderers,
                     DefaultBandwidthMeter bandwidthMeter);
    void onRenderersError(Exception e);
}
