package com.teltalia.android.tve.models;

/**
 * One signed-in provider, as kept in SecureAuthenticationDataStorage under its provider id.
 */
public class AuthenticationData {

    private String providerId;
    private long authenticatedAt;

    public AuthenticationData(String providerId, long authenticatedAt) {

        this.providerId = providerId;
        this.authenticatedAt = authenticatedAt;
    }
}
