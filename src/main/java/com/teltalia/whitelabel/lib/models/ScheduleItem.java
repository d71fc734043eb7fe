/*
 * Holds one broadcast schedule entry read through Gson's exposed fields and presents it as a
 * TVShow. Times are UNIX seconds: the end time is the start plus the duration, and formatTimeText
 * renders both as a range, adding "Next: " when the start lies more than ten minutes past the
 * device clock. equals and hashCode use name, description, start time and duration, leaving
 * programId and episodeTitle out. The nested comparator orders items by start time.
 */
package com.teltalia.whitelabel.lib.models;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.teltalia.whitelabel.lib.util.DateUtil;

import java.util.Comparator;

public class ScheduleItem implements TVShow
{
    @Expose
    private long programId;
    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    private String episodeTitle;
    /**
     * Boxed, yet getEndTime, formatTimeText, equals, hashCode and the comparator all unbox it, so
     * it must be set before any of them is called.
     */
    @Expose
    private Long startTime;
    @Expose
    private Integer duration;

    public long getProgramId()
    {
        return programId;
    }

    @Override
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either case returns the description instead,
     * which may itself be null.
     */
    public String getEpisodeTitle()
    {
        // If no title, use description
        return TextUtils.isEmpty(episodeTitle) ? description : episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle)
    {
        this.episodeTitle = episodeTitle;
    }

    /**
     * Returns the start time of the program expressed as a UNIX timestamp (seconds)
     *
     * @return UNIX timestamp
     */
    @Override
    public Long getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Long startTime)
    {
        this.startTime = startTime;
    }

    /**
     * Return the duration of the program in seconds
     *
     * @return duration in seconds
     */
    @Override
    public Integer getDuration()
    {
        return duration;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    @Override
    public String toString()
    {
        return "ScheduleItem{" +
               "name='" + name + '\'' +
               ", description='" + description + '\'' +
               ", episodeTitle='" + episodeTitle + '\'' +
               ", startTime=" + startTime +
               ", duration=" + duration +
               '}';
    }

    /**
     * Adds seconds to seconds: a start of 1000 and a duration of 1800 give 2800. Both boxed fields
     * are unboxed here, so both must be set.
     */
    @Override
    public long getEndTime()
    {
        return getStartTime() + getDuration();
    }

    @Override
    public String formatTimeText()
    {
        long deviceTime = DateUtil.getDeviceTimeSeconds();
        long start = getStartTime();

        // With a device time of 1000, a start of 1601 exceeds 1000 + 600 and gets "Next: ". A
        // start of exactly 1600, or any earlier start including one already past, gets no prefix.
        final String upcoming;

        // The start time is more than 10 minutes ahead - so it's upcoming.
        if (deviceTime + (10 * 60) < start)
        {
            upcoming = "Next: ";
        }
        else
        {
            upcoming = "";
        }

        return upcoming + DateUtil.formatTime(getStartTime()) + " - " + DateUtil.formatTime(getEndTime());
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof ScheduleItem)) return false;

        ScheduleItem that = (ScheduleItem) o;

        // duration, description and name are compared null-safely. Items that differ only in
        // episodeTitle or programId count as equal.
        if (duration != null ? !duration.equals(that.duration) : that.duration != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        // startTime is compared without a null check, so this item's start time must be set.
        if (!startTime.equals(that.startTime)) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // Mixes the same four fields that equals compares, so equal items hash alike.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + startTime.hashCode();
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        return result;
    }

    public static class ScheduleItemComparator implements Comparator<ScheduleItem>
    {
        @Override
        public int compare(ScheduleItem lhs, ScheduleItem rhs)
        {
            // Subtracts start seconds and casts to int: an lhs of 2000 and an rhs of 1500 give
            // 500, a positive result, so lhs sorts after rhs.
            return (int) (lhs.getStartTime() - rhs.getStartTime());
        }
    }
}
