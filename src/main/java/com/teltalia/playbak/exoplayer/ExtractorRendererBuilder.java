/*
 * Builds renderers for one media URI. A single extractor-based sample source reads the URI through
 * a DefaultUriDataSource that reports to a fresh bandwidth meter. That source is shared by a video
 * and an audio renderer, and the array is passed straight to the callback on the calling thread.
 */
package com.teltalia.playbak.exoplayer;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

/**
 * A {@link ExoPlayerWrapper$RendererBuilder} for single media files (mp4 and the like): video and
 * audio only, so the caption and metadata slots stay null.
 */
public class ExtractorRendererBuilder implements ExoPlayerWrapper$RendererBuilder {

    private final Context context;
    private final String userAgent;
    private final Uri uri;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
    }

    @Override
    public void buildRenderers(ExoPlayerWrapper player, ExoPlayerWrapper$RendererBuilderCallback callback) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
        // Buffers come from an allocator in 65536-byte (64 KiB) pieces, with up to 10 * 1024 *
        // 1024 = 10,485,760 bytes (10 MiB) of media requested for buffering.
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(uri, dataSource,
                new DefaultAllocator(65536), 10 * 1024 * 1024);
        TrackRenderer[] renderers = new TrackRenderer[4];
        // Scales video to fit its surface and allows up to 5000 ms for joining. Events go to the
        // wrapper through its main-thread handler, and dropped frames are reported once 50 have
        // built up.
        renderers[0] = new MediaCodecVideoTrackRenderer(sampleSource,
                MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000, player.getMainHandler(), player, 50);
        renderers[1] = new MediaCodecAudioTrackRenderer(sampleSource);
        // Track names and multi-track renderers are passed as null; the wrapper prepares the
        // player from the renderer array alone.
        callback.onRenderers(null, null, renderers, bandwidthMeter);
    }
}
