/*
 * Picks the renderer builder for a video type. TYPE_HLS gets an HLS builder for the URL, and any
 * other value gets an extractor builder for the parsed URI; both use the shared user agent string.
 */
package com.teltalia.playbak.exoplayer;

import android.app.Activity;
import android.net.Uri;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.teltalia.playbak.player.util;

public final class RenderBuilderFactory {
    public static ExoPlayerWrapper$RendererBuilder buildRenderer(Activity activity, String videoUrl, int videoType) {

        String userAgent = util.getUserAgentString();
        ExoPlayerWrapper$RendererBuilder renderBuilder;

        switch (videoType) {
            case util.TYPE_HLS:
                renderBuilder = new HlsRendererBuilder(activity, userAgent, videoUrl, new AudioCapabilities(null, 2));
                break;
            // default falls through into TYPE_OTHER, so for example videoType 7 builds an
            // extractor builder.
            default:
            case util.TYPE_OTHER:
                Uri videoUri = Uri.parse(videoUrl);
                renderBuilder = new ExtractorRendererBuilder(activity, userAgent, videoUri);
                break;
        }

        return renderBuilder;
    }
}
