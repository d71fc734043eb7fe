/*
 * Collects Dwidio log events in an exposed list, created with room for one, which addEvent appends
 * to in call order.
 */
package com.teltalia.whitelabel.lib.models.dwidio;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class DwidioLogList
{
    @Expose
    private ArrayList<DwidioLogEvent> events = new ArrayList<>(1);

    public ArrayList<DwidioLogEvent> getEvents()
    {
        return events;
    }

    public void addEvent(DwidioLogEvent event)
    {
        events.add(event);
    }
}
