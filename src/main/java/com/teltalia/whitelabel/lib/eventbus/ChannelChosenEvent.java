/*
 * Event pairing a chosen Channel with a token string and an image id, and reading the station and
 * media ids through that channel.
 */
package com.teltalia.whitelabel.lib.eventbus;

import com.teltalia.whitelabel.lib.models.Channel;

public class ChannelChosenEvent {

	private String channelToken;
	private int imageId;
	private final Channel channel;

	public ChannelChosenEvent(Channel channel, String channelToken, int imageId) {
		super();
		this.channelToken = channelToken;
		this.imageId = imageId;
		this.channel = channel;
	}

	/**
	 * A null channel yields 0 here instead of throwing; getMediaId applies the same rule.
	 */
	public int getStationId() {
		return (channel == null) ? 0 : channel.getStationId();
	}

	public String getChannelToken() {
		return channelToken;
	}

	public int getMediaId() {
		return (channel == null) ? 0 : channel.getMediaId();
	}

	public int getImageId() {
		return imageId;
	}

	public Channel getChannel() {
		return channel;
	}

}
