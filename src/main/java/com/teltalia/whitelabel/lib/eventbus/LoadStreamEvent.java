package com.teltalia.whitelabel.lib.eventbus;

/**
 * Request to load a stream; getters return the constructor values unchanged.
 */
public class LoadStreamEvent {

	private final int stationId;
	private final int mediaId;
	private final String channelToken;
	private final String accessToken;
	private final int providerMvpdId;
	private final boolean vod;

	/**
	 * Parameter order differs from field order: vod comes before accessToken and providerMvpdId.
	 * Arguments of the same type are not checked, so swapped ints or strings compile without
	 * error.
	 */
	public LoadStreamEvent(int stationId, int mediaId, String channelToken, boolean vod, String accessToken, int providerMvpdId) {
		this.stationId = stationId;
		this.mediaId = mediaId;
		this.channelToken = channelToken;
		this.accessToken = accessToken;
		this.providerMvpdId = providerMvpdId;
		this.vod = vod;
	}

	// Public methods

	/**
	 * Gets the station id.
	 *
	 * @return the station id
	 */
	public int getStationId() {
		return stationId;
	}

	/**
	 * Gets the media id.
	 *
	 * @return the media id.
	 */
	public int getMediaId() {
		return mediaId;
	}

	/**
	 * Gets the channel token.
	 *
	 * @return the channel token.
	 */
	public String getChannelToken() {
		return channelToken;
	}

	/**
	 * Gets the access token.
	 *
	 * @return the access token.
	 */
	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * Gets the provider MVPD id.
	 *
	 * @return the provider MVPD id.
	 */
	public int getProviderMvpdId() {
		return providerMvpdId;
	}

	/**
	 * Gets a value indicating whether the stream is VOD or live.
	 *
	 * @return true if the stream is VOD
	 */
	public boolean isVod() {
		return vod;
	}

}
