/*
 * Schedule reply holding an ArrayList of items, which is null when the JSON carries no schedule
 * field.
 */
package com.teltalia.whitelabel.lib.http.responses;

import com.teltalia.whitelabel.lib.models.ScheduleItem;

import java.util.ArrayList;

public class ScheduleResponse extends BaseResponse
{
    private ArrayList<ScheduleItem> schedule;

    public ArrayList<ScheduleItem> getSchedule()
    {
        return schedule;
    }
}
