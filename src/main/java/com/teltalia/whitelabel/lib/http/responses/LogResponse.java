/*
 * Gson model of the server's reply to a batch of log events: the ids of the events it processed
 * and how many were valid or invalid.
 */
package com.teltalia.whitelabel.lib.http.responses;

import com.google.gson.annotations.Expose;

import java.util.Arrays;
import java.util.UUID;

public class LogResponse extends BaseResponse
{
    /**
     * The getter returns this array itself, so callers share it; validCount and invalidCount have
     * no getters and appear only in toString.
     */
    @Expose
    private UUID[] processedEventIds;
    @Expose
    private int validCount;
    @Expose
    private int invalidCount;

    public UUID[] getProcessedEventIds()
    {
        return processedEventIds;
    }

    @Override
    public String toString()
    {
        return "LogResponse{" +
                "processedEventIds=" + Arrays.toString(processedEventIds) +
                ", validCount=" + validCount +
                ", invalidCount=" + invalidCount +
                '}';
    }
}
