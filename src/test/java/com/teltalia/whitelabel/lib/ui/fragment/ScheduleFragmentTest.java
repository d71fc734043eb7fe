package com.teltalia.whitelabel.lib.ui.fragment;

import android.widget.ListView;
import android.widget.TextView;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.models.ScheduleItem;
import com.teltalia.whitelabel.lib.ui.ScreenHost;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.viewmodels.ChannelView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ScheduleFragmentTest extends ScreenHost
{
    /**
     * The menu's "Stream Schedule" lists the playing station's programmes from now on, and scrolling
     * to the end appends the next page, until the backend has no more.
     */
    @Test
    public void scheduleListsProgrammesAndPagesOnScrolling() throws Exception
    {
        AtomicInteger pages = new AtomicInteger();
        ThreadLocal<Boolean> past = new ThreadLocal<>();
        serveChanged("/v3/schedule", query -> { past.set(query.contains("startTime") && pages.incrementAndGet() > 1); return 0; },
            reply -> past.get() ? "{\"schedule\":[]}" : reply);
        Main main = startMain();
        openMenu("Stream Schedule");
        ScheduleFragment schedule = screen(ScheduleFragment.class);
        assertEquals("sfrag" + main.getActiveStationId(), schedule.getTag());
        ListView list = (ListView) schedule.getView().findViewById(R.id.schedule_main_list_view);
        runUntil(() -> list.getCount() > 20, 10000);
        ScheduleItem first = (ScheduleItem) list.getItemAtPosition(0);
        long now = System.currentTimeMillis() / 1000;
        assertTrue("the first programme is on now", first.getStartTime() <= now && first.getEndTime() > now);
        assertEquals(21, list.getCount()); // a page of 20 and the row that asks for more
        assertEquals(first.getName(), ((TextView) rowView(list, 0).findViewById(R.id.schedule_item_name)).getText().toString());

        scrollToEnd(list);
        runUntil(() -> list.getCount() > 40, 10000);
        assertEquals(41, list.getCount());
        for (int i = 1; i < 40; i++)
        {
            ScheduleItem before = (ScheduleItem) list.getItemAtPosition(i - 1);
            assertEquals("programme " + i + " follows the one before", before.getEndTime(), ((ScheduleItem) list.getItemAtPosition(i)).getStartTime().longValue());
        }

        scrollToEnd(list);
        runUntil(() -> list.getCount() != 41, 10000);
        assertEquals("the pending row goes and nothing repeats", 40, list.getCount());
    }

    /**
     * The schedule is the playing station's: a late reply for another station leaves it as it is;
     * when the playing station changes (out of market, the first channel is taken) it lists and pages
     * the new one's.
     */
    @Test
    public void scheduleFollowsThePlayingStationOnly() throws Exception
    {
        serveChanged("/v3/schedule", query -> query.contains("stationId=102") ? 3000 : 0, reply -> reply);
        Main main = startMain();
        openMenu("Channels");
        screen(ChannelListFragment.class);
        closeScreen(); // before the schedule of WLTV Plus comes in
        openMenu("Stream Schedule");
        ListView list = (ListView) screen(ScheduleFragment.class).getView().findViewById(R.id.schedule_main_list_view);
        runUntil(() -> list.getCount() > 20, 10000);
        runUntil(() -> false, 3500); // the late reply for WLTV Plus comes in meanwhile
        assertStation(101, list, 20);
        closeScreen();

        openMenu("Channels");
        ListView channels = screen(ChannelListFragment.class).getListView();
        runUntil(() -> channels.getCount() == 2, 10000);
        tap(channels, ((ChannelView) channels.getItemAtPosition(0)).getChannel().getStationId() == 102 ? 0 : 1);
        assertEquals(102, main.getActiveStationId());
        closeScreen();
        openMenu("Stream Schedule");
        ListView plus = (ListView) screen(ScheduleFragment.class).getView().findViewById(R.id.schedule_main_list_view);
        runUntil(() -> plus.getCount() > 20, 10000);
        assertStation(102, plus, 20);

        chooseLocation("Chicago");
        runUntil(() -> main.getActiveStationId() == 101 && ((ScheduleItem) plus.getItemAtPosition(0)).getProgramId() / 100 == 101, 10000);
        assertStation(101, plus, 20);
        scrollToEnd(plus);
        runUntil(() -> plus.getCount() > 40, 10000);
        assertStation(101, plus, 40);
    }

    /** The first count items are the station's programmes, one after the other. */
    private static void assertStation(int stationId, ListView list, int count)
    {
        for (int i = 0; i < count; i++)
        {
            ScheduleItem item = (ScheduleItem) list.getItemAtPosition(i);
            assertEquals("programme " + i + " of station " + stationId, stationId, item.getProgramId() / 100);
            assertTrue("programme " + i + " follows the one before", i == 0 || ((ScheduleItem) list.getItemAtPosition(i - 1)).getEndTime() == item.getStartTime());
        }
    }
}
