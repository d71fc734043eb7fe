/*
 * Immutable event carrying one url string, set at construction.
 */
package com.teltalia.whitelabel.lib.eventbus;

public class RSSRequestEvent {

	private final String url;

	public RSSRequestEvent(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

}
