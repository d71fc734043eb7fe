/*
 * Builds one MainThreadBus with ThreadEnforcer.ANY when the class loads, and hands that same
 * instance to every caller.
 */
package com.teltalia.whitelabel.lib.eventbus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class BusProvider {

	private static final Bus bus = new MainThreadBus(ThreadEnforcer.ANY);

	private BusProvider() {

	}

	public static Bus getInstance() {
		return bus;
	}

}
