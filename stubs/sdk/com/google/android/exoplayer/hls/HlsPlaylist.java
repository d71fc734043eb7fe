// Stand-in for ExoPlayer r1's HlsPlaylist: a master or a media playlist.
package com.google.android.exoplayer.hls;

public abstract class HlsPlaylist
{
}
