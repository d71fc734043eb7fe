// Stand-in for ExoPlayer r1's audio renderer: no device decoder, so nothing is heard.
package com.google.android.exoplayer;

public class MediaCodecAudioTrackRenderer extends TrackRenderer
{
    public MediaCodecAudioTrackRenderer(SampleSource source)
    {
        super(source);
    }
}
