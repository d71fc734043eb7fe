/*
 * Wraps a list of twitter4j Status objects handed in at construction and returns that same list
 * from its getter.
 */
package com.teltalia.whitelabel.lib.eventbus;

import java.util.List;

import twitter4j.Status;

public class PagedTweetSearchResult {

	private final List<Status> tweets;

	public PagedTweetSearchResult(List<Status> tweets) {
		this.tweets = tweets;
	}

	public List<Status> getTweets() {
		return tweets;
	}

}
