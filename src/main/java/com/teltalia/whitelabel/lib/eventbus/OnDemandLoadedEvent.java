/*
 * Service result event that carries a list of OnDemandShow objects and an integer page value
 * passed in with them, plus ServiceEvent's success flag and response code.
 */
package com.teltalia.whitelabel.lib.eventbus;

import com.teltalia.whitelabel.lib.models.OnDemandShow;

import java.util.List;

public class OnDemandLoadedEvent extends ServiceEvent {

	private final int page;

	public int getPage() {
		return page;
	}

	private final List<OnDemandShow> shows;

	public OnDemandLoadedEvent(List<OnDemandShow> shows, int page, boolean successful, int responseCode) {
		super(successful, responseCode);
		this.page = page;
		this.shows = shows;
	}

	public List<OnDemandShow> getShows() {
		return shows;
	}
}
