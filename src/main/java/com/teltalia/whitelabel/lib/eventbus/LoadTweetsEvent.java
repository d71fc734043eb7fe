/*
 * Immutable event carrying a single user name string, fixed when the event is constructed.
 */
package com.teltalia.whitelabel.lib.eventbus;

public class LoadTweetsEvent {

	private final String userName;

	public LoadTweetsEvent(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

}
