// Stand-in for ExoPlayer r1's DefaultBandwidthMeter: no adaptive switching is modelled.
package com.google.android.exoplayer.upstream;

public final class DefaultBandwidthMeter
{
}
