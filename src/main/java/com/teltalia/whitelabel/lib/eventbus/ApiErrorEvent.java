/*
 * Carries one error message string, given to the constructor and read back through the only
 * getter.
 */
package com.teltalia.whitelabel.lib.eventbus;

public class ApiErrorEvent {
    private String errorMessage;

    public ApiErrorEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
