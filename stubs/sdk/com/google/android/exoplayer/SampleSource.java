// Stand-in for ExoPlayer r1's SampleSource: loads what it needs to know the media's duration.
package com.google.android.exoplayer;

import java.io.IOException;

public interface SampleSource
{
    /** Blocking, off the main thread: the duration in ms, or ExoPlayer.UNKNOWN_TIME for live media. */
    long prepare() throws IOException;
}
