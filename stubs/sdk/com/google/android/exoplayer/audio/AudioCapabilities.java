// Stand-in for ExoPlayer r1's AudioCapabilities: passthrough encodings and channel count, not used by the stand-in renderers.
package com.google.android.exoplayer.audio;

public final class AudioCapabilities
{
    public AudioCapabilities(int[] supportedEncodings, int maxChannelCount)
    {
    }
}
