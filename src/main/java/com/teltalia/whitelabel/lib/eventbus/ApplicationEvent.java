/*
 * Immutable event carrying one boolean, set at construction, read through isForeground.
 */
package com.teltalia.whitelabel.lib.eventbus;

public class ApplicationEvent {

	private final boolean foreground;

	public ApplicationEvent(boolean foreground) {
		this.foreground = foreground;
	}

	public boolean isForeground() {
		return foreground;
	}

}
