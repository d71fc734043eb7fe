package com.teltalia.whitelabel.lib.eventbus;

import twitter4j.auth.RequestToken;

/**
 * Asks for tweets with a hashtag once the user has authorised the app: the request token and its
 * verifier are first exchanged for an access token.
 */
public class NotAuthenticatedTweetRequestEvent {

	private final RequestToken requestToken;
	private final String oauthVerifier;
	private final String hashTag;

	public NotAuthenticatedTweetRequestEvent(RequestToken requestToken, String oauthVerifier, String hashTag) {
		this.requestToken = requestToken;
		this.oauthVerifier = oauthVerifier;
		this.hashTag = hashTag;
	}

	public RequestToken getRequestToken() {
		return requestToken;
	}

	public String getOauthVerifier() {
		return oauthVerifier;
	}

	public String getHashTag() {
		return hashTag;
	}
}
