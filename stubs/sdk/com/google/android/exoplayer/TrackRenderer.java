// Stand-in for ExoPlayer r1's TrackRenderer: a renderer slot fed by a sample source; nothing is decoded here.
package com.google.android.exoplayer;

public abstract class TrackRenderer
{
    final SampleSource source;
    /** The track chosen for this renderer; -1 disables it. */
    int selectedTrack;

    protected TrackRenderer(SampleSource source)
    {
        this.source = source;
    }
}
