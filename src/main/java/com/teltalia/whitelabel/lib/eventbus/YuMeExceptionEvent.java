/*
 * Immutable event wrapping one Exception instance, set at construction and returned by
 * getException.
 */
package com.teltalia.whitelabel.lib.eventbus;

public class YuMeExceptionEvent {
    private final Exception exception;

    public YuMeExceptionEvent(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
