// Stand-in for ExoPlayer r1's ExtractorSampleSource: loads the media file; its container is not parsed, so its duration is unknown.
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.io.IOException;

public final class ExtractorSampleSource implements SampleSource
{
    private final Uri uri;
    private final DefaultUriDataSource dataSource;

    public ExtractorSampleSource(Uri uri, DefaultUriDataSource dataSource, DefaultAllocator allocator, int requestedBufferSize)
    {
        this.uri = uri;
        this.dataSource = dataSource;
    }

    @Override
    public long prepare() throws IOException
    {
        dataSource.load(uri.toString());
        return ExoPlayer.UNKNOWN_TIME;
    }
}
