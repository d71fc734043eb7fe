// Stand-in for ExoPlayer r1's HlsMediaPlaylist: the sum of its segments, or unknown while it is live (no #EXT-X-ENDLIST).
package com.google.android.exoplayer.hls;

public final class HlsMediaPlaylist extends HlsPlaylist
{
    public final long durationMs;

    public HlsMediaPlaylist(long durationMs)
    {
        this.durationMs = durationMs;
    }
}
