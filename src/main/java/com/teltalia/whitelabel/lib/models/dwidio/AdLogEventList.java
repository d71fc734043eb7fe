/*
 * Wraps a mutable list of ad log entries that callers fill through the returned list.
 */
package com.teltalia.whitelabel.lib.models.dwidio;

import java.util.ArrayList;

public class AdLogEventList
{
    private ArrayList<AdLog> events = new ArrayList<>();

    public ArrayList<AdLog> getEvents()
    {
        return events;
    }
}
