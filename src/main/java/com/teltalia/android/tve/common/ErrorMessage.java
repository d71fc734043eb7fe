/*
 * An immutable numeric code and text, passed to the delegate failure callbacks.
 */
package com.teltalia.android.tve.common;

public class ErrorMessage {

    public final int StatusCode;
    public final String Message;

    public ErrorMessage(int errorCode, String message) {

        this.StatusCode = errorCode;
        this.Message = message;
    }
}
