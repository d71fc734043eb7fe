/*
 * Launches the main screen and reads Robolectric's captured log for Google Analytics dry-run
 * lines, each naming a hit that would have been sent. The test waits up to five seconds for the
 * first such line, then requires exactly one, a screenview for HomeScreen.
 */
package com.teltalia.whitelabel.lib.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.teltalia.whitelabel.lib.tve.TveAppHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The main screen reports its view to Google Analytics, which runs dry: it logs the hit it would
 * have sent.
 */
public class AppTrackerTest extends TveAppHost
{
    private static List<String> hits()
    {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4"))
        {
            // Other GAv4 log lines are skipped, so only would-be hits are counted.
            if (item.msg.startsWith("Dry run enabled. Would have sent hit: "))
            {
                hits.add(item.msg);
            }
        }
        return hits;
    }

    @Test
    public void mainScreenViewHitIsSent() throws Exception
    {
        launchMain();
        runUntil(() -> !hits().isEmpty(), 5000);
        List<String> hits = hits();
        assertEquals(hits.toString(), 1, hits.size());
        // The leading space and trailing comma match whole parameters, so a value such as
        // HomeScreenX would not pass.
        assertTrue(hits.get(0), hits.get(0).contains(" cd=HomeScreen,") && hits.get(0).contains(" t=screenview,"));
    }
}
