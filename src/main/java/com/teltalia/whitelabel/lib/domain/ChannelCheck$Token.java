/*
 * Holds the expiry decoded from a channel token's JSON, together with the encoded token itself.
 */
package com.teltalia.whitelabel.lib.domain;

import com.google.gson.annotations.Expose;

/**
 * token data decoded from a channel's base64 json token.
 */
public class ChannelCheck$Token {

    @Expose
    int expiresSeconds;
    /**
     * ChannelCheck sets this after parsing to the still-encoded token that its lookups return.
     */
    private String originalToken;

    @Override
    public String toString() {
        return "Token{" +
                "expires=" + expiresSeconds +
                '}';
    }

    public String getOriginalToken() {
        return originalToken;
    }

    public void setOriginalToken(String originalToken) {
        this.originalToken = originalToken;
    }
}
