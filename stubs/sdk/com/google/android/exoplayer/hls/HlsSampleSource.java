// Stand-in for ExoPlayer r1's HlsSampleSource: prepared once its chunk source knows the duration.
package com.google.android.exoplayer.hls;

import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.SampleSource;

import java.io.IOException;

public class HlsSampleSource implements SampleSource
{
    public interface EventListener
    {
    }

    private final HlsChunkSource chunkSource;

    public HlsSampleSource(HlsChunkSource chunkSource, DefaultLoadControl loadControl, int bufferSizeContribution,
            Handler eventHandler, EventListener eventListener, int eventSourceId)
    {
        this.chunkSource = chunkSource;
    }

    @Override
    public long prepare() throws IOException
    {
        // Unlike the library, preparing only fetches the duration; no segments are buffered.
        return chunkSource.loadDurationMs();
    }
}
