package com.teltalia.whitelabel.lib.eventbus;

import java.util.List;

import twitter4j.Status;

/**
 * Holds a list of twitter4j Status objects received at construction and returns that same list
 * from its getter.
 */
public class TweetSearchResult {

	private final List<Status> tweets;

	public TweetSearchResult(List<Status> tweets) {
		this.tweets = tweets;
	}

	public List<Status> getTweets() {
		return tweets;
	}

}
