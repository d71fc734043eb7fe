package com.teltalia.whitelabel.lib.eventbus;

/**
 * Abstract base for result events that holds a success flag and a response code; subclasses pass
 * both up through their constructors.
 */
public abstract class ServiceEvent {

	private final boolean successful;
	private final int responseCode;

	public ServiceEvent(boolean successful, int responseCode) {
		this.successful = successful;
		this.responseCode = responseCode;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public int getResponseCode() {
		return responseCode;
	}

}
