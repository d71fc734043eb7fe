/*
 * Bus request asking DwidioService for the shows under one parent station id.
 */
package com.teltalia.whitelabel.lib.eventbus.dwidio;

public class DwidioShowRequest
{
    private final int parentStationId;

    public int getParentStationId()
    {
        return parentStationId;
    }

    public DwidioShowRequest(int parentStationId)
    {
        this.parentStationId = parentStationId;
    }
}
