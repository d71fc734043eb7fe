package com.teltalia.whitelabel.lib.eventbus;

/**
 * Marker event with no data; subscribers react to its type alone.
 */
public class FirstLocationEvent {
	// Empty class
}
