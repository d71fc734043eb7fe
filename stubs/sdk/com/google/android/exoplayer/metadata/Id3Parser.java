// Stand-in for ExoPlayer r1's Id3Parser: the stand-in loads no segments, so there are no ID3 frames to parse.
package com.google.android.exoplayer.metadata;

public final class Id3Parser
{
}
