/*
 * Immutable event holding one OnDemandShow, supplied at construction and read back through
 * getShow.
 */
package com.teltalia.whitelabel.lib.eventbus;

import com.teltalia.whitelabel.lib.models.OnDemandShow;

public class OnDemandChosenEvent {

	private final OnDemandShow show;

	public OnDemandChosenEvent(OnDemandShow show) {
		this.show = show;
	}

	public OnDemandShow getShow() {
		return show;
	}

}
