/*
 * Immutable event reporting a single success flag, fixed at construction.
 */
package com.teltalia.whitelabel.lib.eventbus;

public class LoginResultEvent {

	private final boolean success;

	public LoginResultEvent(boolean success) {
		super();
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

}
