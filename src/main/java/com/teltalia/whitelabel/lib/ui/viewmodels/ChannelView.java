/*
 * Holds one channel-list row's data for the list to read. The channel is fixed at construction,
 * while the schedule and the active flag are mutable, so a row can be updated in place instead of
 * being rebuilt.
 */
package com.teltalia.whitelabel.lib.ui.viewmodels;

import com.teltalia.whitelabel.lib.models.Channel;
import com.teltalia.whitelabel.lib.models.ScheduleItem;

import java.util.ArrayList;

/**
 * Row of the channel list: a channel, its schedule and whether it is the active station.
 */
public class ChannelView
{
    private final Channel channel;
    private ArrayList<ScheduleItem> scheduleItems;
    private boolean active;

    public ChannelView(Channel channel, ArrayList<ScheduleItem> scheduleItems, boolean active)
    {
        this.channel = channel;
        this.scheduleItems = scheduleItems;
        this.active = active;
    }

    public Channel getChannel()
    {
        return channel;
    }

    public String getTitle()
    {
        // A null channel gives "" instead of a NullPointerException; a channel whose name is null
        // still returns null.
        return channel == null ? "" : channel.getName();
    }

    public ArrayList<ScheduleItem> getScheduleItems()
    {
        return scheduleItems;
    }

    /**
     * Keeps the caller's list reference as is, without a copy, so later changes the caller makes
     * to that list show through getScheduleItems.
     */
    public void setScheduleItems(ArrayList<ScheduleItem> scheduleItems)
    {
        this.scheduleItems = scheduleItems;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }
}
