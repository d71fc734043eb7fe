/*
 * ServiceEvent subtype that adds nothing; it only forwards the success flag and response code.
 */
package com.teltalia.whitelabel.lib.eventbus;

public class LogoutResultEvent extends ServiceEvent {

	public LogoutResultEvent(boolean successful, int responseCode) {
		super(successful, responseCode);
	}

}
