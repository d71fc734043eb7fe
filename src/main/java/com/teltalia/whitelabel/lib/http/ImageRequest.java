/*
 * Volley ImageLoader subclass that only forwards its request queue and image cache to ImageLoader.
 */
package com.teltalia.whitelabel.lib.http;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class ImageRequest extends ImageLoader
{

    public ImageRequest(RequestQueue queue, ImageLoader.ImageCache imageCache)
    {
        super(queue, imageCache);
    }
}
