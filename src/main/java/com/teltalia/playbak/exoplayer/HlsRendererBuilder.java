/*
 * Builds the ExoPlayer track renderers for an HLS stream in two phases. buildRenderers stores the
 * player and callback and starts a one-shot playlist load. The fetcher then calls back with either
 * an error or the parsed playlist. On success, onSingleManifest picks playable variants if the
 * playlist is a master playlist and wires one chunk source and one sample source. It then builds
 * video, audio, caption and ID3 metadata renderers over that shared sample source and hands the
 * array to the callback; load and decoder-query failures both go to onRenderersError.
 */
package com.teltalia.playbak.exoplayer;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.chunk.VideoFormatSelectorUtil;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsMasterPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.metadata.Id3Parser;
import com.google.android.exoplayer.metadata.MetadataTrackRenderer;
import com.google.android.exoplayer.text.eia608.Eia608TrackRenderer;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;

/**
 * A {@link ExoPlayerWrapper$RendererBuilder} for HLS.
 */
public class HlsRendererBuilder implements ManifestFetcher.ManifestCallback<HlsPlaylist>, ExoPlayerWrapper$RendererBuilder {

    /**
     * Used both to open data sources and to pick variants for the default display.
     */
    private final Context context;
    private final String userAgent;
    private final String manifestUrl;
    private final AudioCapabilities audioCapabilities;

    /**
     * Set by buildRenderers and read by both manifest callbacks, so those callbacks are valid only
     * after a buildRenderers call.
     */
    private ExoPlayerWrapper player;
    private ExoPlayerWrapper$RendererBuilderCallback rendererCallback;

    public HlsRendererBuilder(Context context, String userAgent, String manifestUrl,
                              AudioCapabilities audioCapabilities) {
        this.context = context;
        this.userAgent = userAgent;
        this.manifestUrl = manifestUrl;
        this.audioCapabilities = audioCapabilities;
    }

    @Override
    public void buildRenderers(ExoPlayerWrapper player,
                               ExoPlayerWrapper$RendererBuilderCallback callback) {
        this.player = player;
        this.rendererCallback = callback;
        HlsPlaylistParser parser = new HlsPlaylistParser();
        DefaultUriDataSource manifestDataSource = new DefaultUriDataSource(context, userAgent);
        ManifestFetcher<HlsPlaylist> playlistFetcher =
                new ManifestFetcher<HlsPlaylist>(manifestUrl, manifestDataSource, parser);
        // Loads the playlist once; the result is delivered on the looper of the player's main
        // handler, the same thread the renderer events are posted to.
        playlistFetcher.singleLoad(this.player.getMainHandler().getLooper(), this);
    }

    @Override
    public void onSingleManifestError(IOException e) {
        rendererCallback.onRenderersError(e);
    }

    @Override
    public void onSingleManifest(HlsPlaylist manifest) {
        Handler mainHandler = this.player.getMainHandler();
        DefaultLoadControl loadControl = new DefaultLoadControl(
                new DefaultAllocator(262144));
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Stays null for a media playlist, which has no variants to choose from.
        int[] variantIndices = null;
        if (manifest instanceof HlsMasterPlaylist) {
            HlsMasterPlaylist masterPlaylist = (HlsMasterPlaylist) manifest;
            try {
                // Keeps the indices of variants the device can decode for the default display;
                // container types are unrestricted (null) and HD variants are not filtered out
                // (false).
                variantIndices = VideoFormatSelectorUtil.selectVideoFormatsForDefaultDisplay(
                        context, masterPlaylist.variants, null, false);
            } catch (MediaCodecUtil.DecoderQueryException e) {
                // A failed decoder query ends the build here, and no renderers are delivered.
                rendererCallback.onRenderersError(e);
                return;
            }
        }

        // Segment loads report to the bandwidth meter so its estimate can steer variant switching;
        // the playlist loader above has no meter.
        DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
        HlsChunkSource chunkSource = new HlsChunkSource(dataSource, manifestUrl, manifest,
                bandwidthMeter, variantIndices, HlsChunkSource.ADAPTIVE_MODE_SPLICE, audioCapabilities);
        // 16777216 bytes (16 MiB) is this source's share of the load-control buffer; 0 is the
        // event source id passed with events to the player.
        HlsSampleSource sampleSource = new HlsSampleSource(chunkSource, loadControl,
                16777216, mainHandler, this.player,
                0);
        // Allows 5000 ms to join playback after enabling and reports dropped frames to the player
        // each time 50 accumulate.
        TrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(sampleSource,
                MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000,
                mainHandler, this.player, 50);
        TrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource);
        // Metadata and caption output is delivered on the main looper, so the player's listeners
        // run on that thread.
        TrackRenderer metadataRenderer = new MetadataTrackRenderer<>(
                sampleSource, new Id3Parser(), this.player, mainHandler.getLooper());

        TrackRenderer captionRenderer = new Eia608TrackRenderer(sampleSource, this.player, mainHandler.getLooper());

        // Slots are 0 video, 1 audio, 2 captions, 3 metadata; the video player relies on index 0
        // being video when it toggles tracks.
        TrackRenderer[] renderers = new TrackRenderer[4];
        renderers[0] = videoRenderer;
        renderers[1] = audioRenderer;
        renderers[3] = metadataRenderer;
        renderers[2] = captionRenderer;
        rendererCallback.onRenderers(null, null, renderers, bandwidthMeter);
    }

}
