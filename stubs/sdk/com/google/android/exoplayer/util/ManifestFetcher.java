// Stand-in for ExoPlayer r1's ManifestFetcher: loads and parses a manifest on a worker thread and answers on the given looper.
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ManifestFetcher<T>
{
    public interface Parser<T>
    {
        T parse(String url, InputStream in) throws IOException;
    }

    public interface ManifestCallback<T>
    {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    private final String url;
    private final DefaultUriDataSource dataSource;
    private final Parser<T> parser;

    public ManifestFetcher(String url, DefaultUriDataSource dataSource, Parser<T> parser)
    {
        this.url = url;
        this.dataSource = dataSource;
        this.parser = parser;
    }

    public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback)
    {
        final Handler handler = new Handler(callbackLooper);
        new Thread(() -> {
            try
            {
                // The whole manifest is read into memory before parsing, unlike ExoPlayer, whose
                // parser gets a stream that reads from the source as it goes.
                final T manifest = parser.parse(url, new ByteArrayInputStream(dataSource.load(url)));
                handler.post(() -> callback.onSingleManifest(manifest));
            }
            catch (Exception e)
            {
                final IOException error = e instanceof IOException ? (IOException) e : new IOException(e);
                handler.post(() -> callback.onSingleManifestError(error));
            }
        }).start();
    }
}
