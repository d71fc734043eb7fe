/*
 * Service result event that carries a list of Channel objects, alongside the success flag and
 * response code kept by ServiceEvent.
 */
package com.teltalia.whitelabel.lib.eventbus;

import com.teltalia.whitelabel.lib.models.Channel;

import java.util.List;

public class ChannelsLoadedEvent extends ServiceEvent {
    private final List<Channel> channels;

    public ChannelsLoadedEvent(List<Channel> channels, boolean successful, int responseCode) {
        super(successful, responseCode);
        this.channels = channels;
    }

    public List<Channel> getChannels() {
        return channels;
    }
}
