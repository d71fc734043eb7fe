/*
 * Service result event pairing a TweetsResponse with the user name string given alongside it, and
 * inheriting the success flag and response code from ServiceEvent. Both added fields are fixed at
 * construction.
 */
package com.teltalia.whitelabel.lib.eventbus;

import com.teltalia.whitelabel.lib.http.responses.TweetsResponse;

public class TweetsLoadedEvent extends ServiceEvent {

    private final TweetsResponse tweetResponse;
    private final String userName;

    public TweetsLoadedEvent(TweetsResponse tweetResponse, String userName, boolean successful, int responseCode) {
        super(successful, responseCode);
        this.tweetResponse = tweetResponse;
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public TweetsResponse getTweetResponse() {
        return tweetResponse;
    }

}
