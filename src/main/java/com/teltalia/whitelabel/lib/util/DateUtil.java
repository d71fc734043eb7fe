/*
 * Turns epoch timestamps into short display strings: a clock time, a month/day, and a compact age
 * such as "5m" or "2d". It also computes the offset between a given time and the device clock.
 * formatTimeAgo adds such an offset, in seconds, to the device time before measuring age, and
 * getDeviceTimeSeconds applies the offset stored in ConstantSettings.
 */
package com.teltalia.whitelabel.lib.util;

import android.text.format.DateUtils;

import com.teltalia.whitelabel.lib.domain.ConstantSettings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class DateUtil
{
    private static final DateFormat timeFormat = new SimpleDateFormat("h:mm a");
    private static final DateFormat shortDateFormat = new SimpleDateFormat("M/d");

    public static String formatTime(long epochSeconds)
    {
        return timeFormat.format(toDate(epochSeconds));
    }

    //return formatted duration that is a difference between UTC timestamp  and current device UTC time.
    //secondsBehind is added to the device time before the difference is computed
    public static String formatTimeAgo(long epochMillis, long secondsBehind)
    {
        //since all timestamps are based on epoch time, make sure to compute deviceTime as epoch time
        long deviceTimeMillis = System.currentTimeMillis() + secondsBehind * 1000;
        // With secondsBehind 30 and a timestamp 90,000 ms before now, this gives now+30,000 minus
        // now-90,000, which is 120,000 ms and is shown as "2m".
        long duration = deviceTimeMillis - epochMillis;

        Timber.i("seconds behind %d",secondsBehind);

        Timber.i("diff between now %d and %d and unix date %d",System.currentTimeMillis(), epochMillis, duration);

        return formatDuration(duration);
    }


    public static String formatDuration(long duration)
    {

        // Anything under one minute, including negative durations from future timestamps, shows as
        // "1m".
        if (inRange(duration, -Long.MAX_VALUE, DateUtils.MINUTE_IN_MILLIS))
        {
            return "1m";
        } else if (inRange(duration, DateUtils.MINUTE_IN_MILLIS, DateUtils.HOUR_IN_MILLIS))
        {
            return String.valueOf(duration / 1000 / 60) + "m";
        } else if (inRange(duration, DateUtils.HOUR_IN_MILLIS, DateUtils.DAY_IN_MILLIS))
        {
            // Division truncates: 119 minutes (7,140,000 ms) gives 1 and shows "1h".
            return String.valueOf(duration / 1000 / 60 / 60) + "h";
        } else if (inRange(duration, DateUtils.DAY_IN_MILLIS, Long.MAX_VALUE))
        {
            return String.valueOf(duration / 1000 / 60 / 60 / 24) + "d";
        } else
        {
            // The ranges cover every long except Long.MIN_VALUE and Long.MAX_VALUE, so only those
            // two return the empty string.
            return "";
        }

    }

    private static boolean inRange(long value, long lowerIncl, long upper)
    {
        return lowerIncl <= value && value < upper;
    }

    private static Date toDate(long epochSeconds)
    {
        // Takes seconds, unlike formatTimeAgo, which takes milliseconds.
        return new Date(epochSeconds * 1000);
    }

    public static String formatShortDate(long epochSeconds)
    {
        return shortDateFormat.format(toDate(epochSeconds));
    }

    public static long secondsBehind(long epochSeconds)
    {
        long now = System.currentTimeMillis()/1000;
        Timber.i("current unix time %d",now);
        // Positive when epochSeconds is ahead of the device clock; for example, 1,000,030 against
        // a device time of 1,000,000 returns 30.
        return epochSeconds - now;
    }

    public static long getDeviceTimeSeconds()
    {
        long actualTime = System.currentTimeMillis() / 1000;
        return actualTime + ConstantSettings.DeviceTimeSecondsBehind;
    }
}
