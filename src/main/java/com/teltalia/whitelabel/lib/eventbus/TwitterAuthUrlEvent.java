/*
 * Immutable event wrapping one twitter4j RequestToken, passed in at construction and returned
 * unchanged by its getter.
 */
package com.teltalia.whitelabel.lib.eventbus;

import twitter4j.auth.RequestToken;

public class TwitterAuthUrlEvent {

	private final RequestToken requestToken;

	public TwitterAuthUrlEvent(RequestToken requestToken) {
		this.requestToken = requestToken;
	}

	public RequestToken getRequestToken() {
		return requestToken;
	}

}
