// Stand-in for ExoPlayer r1's DefaultUriDataSource: loads a url over HTTP with the player's User-Agent.
package com.google.android.exoplayer.upstream;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultUriDataSource
{
    private final String userAgent;

    public DefaultUriDataSource(Context context, String userAgent)
    {
        this.userAgent = userAgent;
    }

    public DefaultUriDataSource(Context context, DefaultBandwidthMeter listener, String userAgent)
    {
        this.userAgent = userAgent;
    }

    /** Blocking: the body of a 2xx reply, else an IOException. */
    public byte[] load(String url) throws IOException
    {
        // Unlike the library's source, which streams by open and read and also serves file, asset
        // and content URIs, this reads the whole HTTP body at once.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        try
        {
            if (connection.getResponseCode() / 100 != 2)
            {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream())
            {
                return in.readAllBytes();
            }
        }
        finally
        {
            connection.disconnect();
        }
    }
}
