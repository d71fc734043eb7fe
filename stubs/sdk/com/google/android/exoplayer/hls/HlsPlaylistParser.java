// Stand-in for ExoPlayer r1's HlsPlaylistParser: reads the tags of an M3U8 playlist that the stand-in player needs.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class HlsPlaylistParser implements ManifestFetcher.Parser<HlsPlaylist>
{
    @Override
    public HlsPlaylist parse(String url, InputStream in) throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        List<String> variants = new ArrayList<>();
        boolean m3u = false, variant = false, ended = false;
        long durationMs = 0;
        for (String line; (line = reader.readLine()) != null; )
        {
            line = line.trim();
            if (line.startsWith("#EXTM3U"))
            {
                m3u = true;
            }
            else if (line.startsWith("#EXT-X-STREAM-INF"))
            {
                variant = true;
            }
            else if (line.startsWith("#EXTINF:"))
            {
                // Unlike the library, which keeps each segment, only the sum of #EXTINF durations
                // is kept; for example, 9.009 and 4.5 give 9009 + 4500 = 13509 ms.
                durationMs += Math.round(Double.parseDouble(line.substring(8).split(",")[0].trim()) * 1000);
            }
            else if (line.startsWith("#EXT-X-ENDLIST"))
            {
                ended = true;
            }
            else if (variant && !line.isEmpty() && !line.startsWith("#"))
            {
                variants.add(URI.create(url).resolve(line).toString());
                variant = false;
            }
        }
        if (!m3u)
        {
            throw new IOException("Not an M3U8 playlist: " + url);
        }
        // A live playlist gives UNKNOWN_TIME here, while the library's media playlist keeps its
        // segments and a live flag.
        return variants.isEmpty() ? new HlsMediaPlaylist(ended ? durationMs : ExoPlayer.UNKNOWN_TIME)
                : new HlsMasterPlaylist(variants);
    }
}
