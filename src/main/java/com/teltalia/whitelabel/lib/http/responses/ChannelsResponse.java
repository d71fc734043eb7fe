/*
 * Channel list reply; getChannels returns the parsed list, or null when the reply lacks the field.
 */
package com.teltalia.whitelabel.lib.http.responses;

import com.teltalia.whitelabel.lib.models.Channel;

import java.util.List;

public class ChannelsResponse extends BaseResponse
{
    private List<Channel> channels;

    public List<Channel> getChannels()
    {
        return channels;
    }
}
