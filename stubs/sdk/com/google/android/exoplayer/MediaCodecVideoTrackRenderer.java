// Stand-in for ExoPlayer r1's video renderer: no device decoder, so no frames are drawn.
package com.google.android.exoplayer;

import android.os.Handler;

public class MediaCodecVideoTrackRenderer extends TrackRenderer
{
    public interface EventListener
    {
    }

    public MediaCodecVideoTrackRenderer(SampleSource source, int scalingMode, long allowedJoiningTimeMs,
            Handler eventHandler, EventListener eventListener, int maxDroppedFrameCountToNotify)
    {
        super(source);
    }
}
