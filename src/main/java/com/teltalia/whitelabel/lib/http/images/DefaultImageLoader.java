/*
 * Volley ImageLoader singleton whose request queue keeps downloaded responses in a disk cache. The
 * constructor builds and starts that queue, then hands it to ImageLoader together with the
 * injected ImageCache. ImageLoader looks in that ImageCache first, and requests that miss it go
 * through the queue, which checks the disk cache before the network.
 */
package com.teltalia.whitelabel.lib.http.images;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class DefaultImageLoader extends ImageLoader
{
    @Inject
    public DefaultImageLoader(WhiteLabelApplication application, ImageCache cache)
    {
        // createRequestQueue is static because it runs before super returns, when no instance
        // state exists; the queue is already started when ImageLoader receives it.
        super(createRequestQueue(application), cache);
    }

    private static RequestQueue createRequestQueue(Context context)
    {
        File cache = context.getExternalCacheDir();

        // getExternalCacheDir returns null when external storage is unavailable, so the app's
        // internal cache directory is used instead.
        if (cache == null)
        {
            Timber.e("Can't find External Cache Dir, switching to application specific cache directory");
            cache = context.getCacheDir();
        }

        Timber.i("root cache is %s tostring %s", cache.getName(), cache);
        File photoCache = new File(cache, "photos");
        // mkdirs returns false when the directory already exists; its result is not checked.
        photoCache.mkdirs();
        HurlStack urlStack = new HurlStack();
        BasicNetwork network = new BasicNetwork(urlStack);

        // The disk cache is capped at 15 * 1024 * 1024 = 15,728,640 bytes inside the photos
        // subdirectory.
        DiskBasedCache diskBasedCache = new DiskBasedCache(photoCache, 15 * 1024 * 1024);
        RequestQueue requestQueue = new RequestQueue(diskBasedCache, network);
        requestQueue.start();
        return requestQueue;
    }
}
