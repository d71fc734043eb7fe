package com.teltalia.playbak.exoplayer;

/**
 * Builds the renderers for one url and hands them, or the error, to the callback.
 */
public interface ExoPlayerWrapper$RendererBuilder {
    void buildRenderers(ExoPlayerWrapper player, ExoPlayerWrapper$RendererBuilderCallback callback);
}
