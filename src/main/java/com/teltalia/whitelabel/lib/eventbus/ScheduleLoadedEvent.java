package com.teltalia.whitelabel.lib.eventbus;

import com.teltalia.whitelabel.lib.models.ScheduleItem;

import java.util.ArrayList;

/**
 * Service result event carrying an ArrayList of ScheduleItem objects and a station id, plus the
 * success flag and response code from ServiceEvent.
 */
public class ScheduleLoadedEvent extends ServiceEvent {

    private final ArrayList<ScheduleItem> schedule;
    /**
     * Not final, yet nothing in this class changes it after the constructor.
     */
    private int stationId;

    public ScheduleLoadedEvent(ArrayList<ScheduleItem> schedule, int stationId, boolean successful, int responseCode) {
        super(successful, responseCode);
        this.schedule = schedule;
        this.stationId = stationId;
    }

    public ArrayList<ScheduleItem> getSchedule() {
        return schedule;
    }

    public int getStationId() {
        return stationId;
    }

}
