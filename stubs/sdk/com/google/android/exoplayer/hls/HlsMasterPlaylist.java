// Stand-in for ExoPlayer r1's HlsMasterPlaylist: the variant playlists' absolute urls.
package com.google.android.exoplayer.hls;

import java.util.List;

public final class HlsMasterPlaylist extends HlsPlaylist
{
    public final List<String> variants;

    public HlsMasterPlaylist(List<String> variants)
    {
        this.variants = variants;
    }
}
