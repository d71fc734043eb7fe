package com.teltalia.whitelabel.lib.eventbus;

/**
 * Immutable event carrying one success flag, set at construction and read through wasSuccessful.
 */
public class TweetSentEvent {

    private final boolean success;

    public TweetSentEvent(boolean success) {
        this.success = success;
    }

    public boolean wasSuccessful() {
        return this.success;
    }

}
