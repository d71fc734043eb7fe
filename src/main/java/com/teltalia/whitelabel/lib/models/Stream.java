package com.teltalia.whitelabel.lib.models;

import com.teltalia.whitelabel.lib.domain.video.HasUrl;

/**
 * One playable stream (an HLS playlist url).
 */
public class Stream implements HasUrl
{
    private String url;

    @Override
    public String getUrl()
    {
        return url;
    }
}
