package com.teltalia.whitelabel.lib.eventbus;

/**
 * Asks for the first page of tweets with a hashtag, with the user's Twitter access token.
 */
public class TweetRequestEvent {

	private final String hashTag;
	private final String token;
	private final String secret;

	public TweetRequestEvent(String hashTag, String token, String secret) {
		this.hashTag = hashTag;
		this.token = token;
		this.secret = secret;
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
