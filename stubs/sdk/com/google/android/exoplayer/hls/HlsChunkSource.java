// Stand-in for ExoPlayer r1's HlsChunkSource: loads the media playlist of the first selected variant; segments are not loaded.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class HlsChunkSource
{
    public static final int ADAPTIVE_MODE_SPLICE = 3;

    private final DefaultUriDataSource dataSource;
    private final HlsPlaylist playlist;
    private final int[] variantIndices;

    public HlsChunkSource(DefaultUriDataSource dataSource, String playlistUrl, HlsPlaylist playlist,
            DefaultBandwidthMeter bandwidthMeter, int[] variantIndices, int adaptiveMode,
            AudioCapabilities audioCapabilities)
    {
        this.dataSource = dataSource;
        this.playlist = playlist;
        this.variantIndices = variantIndices;
    }

    /**
     * Unlike the library's chunk source, which loads segments and switches variants, this loads
     * only the first selected variant's media playlist (variant 0 without indices) for its
     * duration.
     */
    long loadDurationMs() throws IOException
    {
        HlsPlaylist media = playlist;
        if (playlist instanceof HlsMasterPlaylist)
        {
            String url = ((HlsMasterPlaylist) playlist).variants.get(variantIndices == null ? 0 : variantIndices[0]);
            media = new HlsPlaylistParser().parse(url, new ByteArrayInputStream(dataSource.load(url)));
        }
        if (!(media instanceof HlsMediaPlaylist))
        {
            throw new IOException("A variant is not a media playlist");
        }
        return ((HlsMediaPlaylist) media).durationMs;
    }
}
