package com.teltalia.whitelabel.lib.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.eventbus.StreamsLoadedEvent;
import com.teltalia.whitelabel.lib.models.OnDemandShow;
import com.teltalia.whitelabel.lib.ui.ScreenHost;
import com.teltalia.whitelabel.lib.ui.activity.Main;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OnDemandListFragmentTest extends ScreenHost
{
    /** "Previously Aired" lists the station's shows newest first, pages on scrolling, and a show's play button plays it. */
    @Test
    public void previouslyAiredPagesAndPlaysAShow() throws Exception
    {
        Main main = startMain();
        openMenu("Previously Aired");
        OnDemandListFragment vod = screen(OnDemandListFragment.class);
        ListView list = vod.getListView();
        runUntil(() -> list.getItemAtPosition(20) instanceof OnDemandShow, 10000);
        assertEquals(21, list.getCount()); // the header and a page of 20
        scrollToEnd(list);
        runUntil(() -> list.getCount() >= 29, 10000);
        assertEquals(29, list.getCount()); // and the last 8 of the station's 28
        for (int i = 1; i < 29; i++)
        {
            OnDemandShow show = (OnDemandShow) list.getItemAtPosition(i);
            assertEquals(101, show.getStationId());
            assertTrue("newest first", i == 1 || ((OnDemandShow) list.getItemAtPosition(i - 1)).getStartTime() >= show.getStartTime());
        }

        OnDemandShow show = (OnDemandShow) list.getItemAtPosition(3);
        tap(list, 3);
        ImageButton play = (ImageButton) rowView(list, 3).findViewById(R.id.vod_play_button);
        assertEquals("a tap shows the play button", View.VISIBLE, play.getVisibility());
        played.events.clear();
        play.performClick();
        runUntil(() -> played.last() != null, 10000);
        StreamsLoadedEvent stream = (StreamsLoadedEvent) played.last();
        assertTrue(stream.isVod());
        assertEquals(show.getMediaId(), stream.getMediaId());
        assertTrue(stream.getStreams().get(0).getUrl().contains("/hls/vod/" + show.getMediaId() + "/"));
        assertTrue(main.onVod());
    }
}
