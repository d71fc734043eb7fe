package com.teltalia.whitelabel.lib.eventbus;

/**
 * Asks for the page of hashtag tweets older than the tweet with id maxId.
 */
public class PagedTweetRequest {

	private final long maxId;
	private final String hashTag;
	private final String token;
	private final String secret;

	public PagedTweetRequest(long maxId, String hashTag, String token, String secret) {
		this.maxId = maxId;
		this.hashTag = hashTag;
		this.token = token;
		this.secret = secret;
	}

	public long getMaxId() {
		return maxId;
	}

	public String getHashTag() {
		return hashTag;
	}

	public String getToken() {
		return token;
	}

	public String getSecret() {
		return secret;
	}
}
