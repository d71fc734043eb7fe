/*
 * Gson model for a stream response holding its list of streams and its ads.
 */
package com.teltalia.whitelabel.lib.http.responses;

import com.google.gson.annotations.Expose;
import com.teltalia.whitelabel.lib.models.Ad;
import com.teltalia.whitelabel.lib.models.Stream;

import java.util.ArrayList;
import java.util.List;

public class StreamResponse extends BaseResponse
{
    @Expose
    private List<Stream> streams;
    @Expose
    private List<Ad> ads;

    public StreamResponse()
    {
        // Gson keeps this empty list when the streams key is absent, so getStreams does not return
        // null in that case; ads has no default and can be null.
        streams = new ArrayList<>();
    }

    public List<Stream> getStreams()
    {
        return streams;
    }

    public List<Ad> getAds()
    {
        return ads;
    }
}
