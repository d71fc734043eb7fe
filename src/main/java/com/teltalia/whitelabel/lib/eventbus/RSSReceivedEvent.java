/*
 * Event pairing a list of Article objects with the url string given alongside them, both fixed at
 * construction.
 */
package com.teltalia.whitelabel.lib.eventbus;

import com.teltalia.whitelabel.lib.domain.rss.Article;

import java.util.List;

public class RSSReceivedEvent {

	private final List<Article> articles;
	private final String url;

	public RSSReceivedEvent(String url, List<Article> articles) {
		this.url = url;
		this.articles = articles;
	}

	public String getUrl() {
		return url;
	}

	public List<Article> getArticles() {
		return articles;
	}

}
