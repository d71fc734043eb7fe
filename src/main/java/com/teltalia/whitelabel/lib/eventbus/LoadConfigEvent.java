/*
 * Event carrying one public final flag saying whether an activity restart is requested.
 */
package com.teltalia.whitelabel.lib.eventbus;

public class LoadConfigEvent {

	public final boolean RestartActivity;

	public LoadConfigEvent(boolean restartActivity) {
		RestartActivity = restartActivity;
	}
}
