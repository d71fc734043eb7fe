package com.teltalia.whitelabel.lib.models;

import java.util.Comparator;

public class ScheduleItem$ScheduleItemComparator implements Comparator<ScheduleItem>
{
    /**
     * Orders items by start time, earliest first.
     */
    @Override
    public int compare(ScheduleItem lhs, ScheduleItem rhs)
    {
        return (int) (lhs.getStartTime() - rhs.getStartTime());
    }
}
