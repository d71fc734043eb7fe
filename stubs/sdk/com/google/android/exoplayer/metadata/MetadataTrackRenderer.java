// Stand-in for ExoPlayer r1's MetadataTrackRenderer: the slot for timed metadata, handed to its renderer.
package com.google.android.exoplayer.metadata;

import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;

public class MetadataTrackRenderer<T> extends TrackRenderer
{
    public interface MetadataRenderer<T>
    {
        void onMetadata(T metadata);
    }

    public MetadataTrackRenderer(SampleSource source, Id3Parser parser, MetadataRenderer<T> renderer, Looper looper)
    {
        super(source);
    }
}
