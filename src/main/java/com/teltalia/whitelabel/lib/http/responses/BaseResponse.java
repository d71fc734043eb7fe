package com.teltalia.whitelabel.lib.http.responses;

/**
 * Fields every backend reply may carry.
 */
public class BaseResponse
{
    /**
     * The server's clock, in epoch seconds.
     */
    private long serverTime;

    public long getServerTime()
    {
        return serverTime;
    }
}
