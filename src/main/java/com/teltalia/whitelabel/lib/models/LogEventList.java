/*
 * Wraps LogEvent objects in one exposed events list, so a batch serializes as a single object with
 * an events array.
 */
package com.teltalia.whitelabel.lib.models;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class LogEventList {
    @Expose
    private ArrayList<LogEvent> events;

    public LogEventList() {
        super();
        // Created in the constructor so addEvent can append without a null check; the capacity of
        // 1 only sizes the first allocation.
        events = new ArrayList<>(1);
    }

    public ArrayList<LogEvent> getEvents() {
        return events;
    }

    public void addEvent(LogEvent event) {
        events.add(event);
    }
}
