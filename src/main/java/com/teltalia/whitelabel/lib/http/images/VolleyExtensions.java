/*
 * Builds Volley cache entries from network responses without reading the server's caching headers.
 * Only Date and ETag are kept, and the expiry times are fixed by this code.
 */
package com.teltalia.whitelabel.lib.http.images;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * Utility methods.
 */
public class VolleyExtensions
{
    public static Cache.Entry parseIgnoreCacheHeaders(NetworkResponse response)
    {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        long serverDate = 0;
        String dateInHeader = headers.get("Date");

        // A response without a Date header leaves serverDate at 0.
        if (dateInHeader != null)
        {
            serverDate = HttpHeaderParser.parseDateAsEpoch(dateInHeader);
        }

        String eTag = headers.get("ETag");

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = eTag;
        long oneHour = 1000 * 60 * 60;
        long threeWeeks = oneHour * 24 * 21;
        // softTtl lies a fixed offset before now, so Volley treats the entry as needing a refresh
        // each time it is read. ttl lies three weeks ahead (3,600,000 * 24 * 21 = 1,814,400,000
        // ms), so the stored data stays usable until then.
        entry.softTtl = now - 1875767296L;
        entry.ttl = now + threeWeeks;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;
        return entry;
    }
}
