/*
 * Tests the previously aired list through the running main screen, covering paging, ordering,
 * playback and emptying on reload, and tests its row adapter directly with reused rows. Position 0
 * of the list is a header, so shows start at position 1 and every count is one more than the
 * number of shows.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.eventbus.StreamsLoadedEvent;
import com.teltalia.whitelabel.lib.models.OnDemandShow;
import com.teltalia.whitelabel.lib.ui.ScreenHost;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.adapters.OnDemandAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        // Position 20 being a show means the first page of 20 is in, below the header.
        runUntil(() -> list.getItemAtPosition(20) instanceof OnDemandShow, 10000);
        assertEquals(21, list.getCount()); // the header and a page of 20
        scrollToEnd(list);
        // Scrolling to the end loads the next page; the wait accepts 29 or more so that the exact
        // check below catches any extra rows.
        runUntil(() -> list.getCount() >= 29, 10000);
        assertEquals(29, list.getCount()); // and the last 8 of the station's 28
        // The loop starts at 1 to skip the header and compares each show's start time with the one
        // before it.
        for (int i = 1; i < 29; i++)
        {
            OnDemandShow show = (OnDemandShow) list.getItemAtPosition(i);
            assertEquals(101, show.getStationId());
            assertTrue("newest first", i == 1 || ((OnDemandShow) list.getItemAtPosition(i - 1)).getStartTime() >= show.getStartTime());
        }

        OnDemandShow show = (OnDemandShow) list.getItemAtPosition(3);
        tap(list, 3);
        // The play button is looked up on the row after the tap, which reveals it.
        ImageButton play = (ImageButton) rowView(list, 3).findViewById(R.id.vod_play_button);
        assertEquals("a tap shows the play button", View.VISIBLE, play.getVisibility());
        played.events.clear();
        play.performClick();
        runUntil(() -> played.last() != null, 10000);
        StreamsLoadedEvent stream = (StreamsLoadedEvent) played.last();
        assertTrue(stream.isVod());
        assertEquals(show.getMediaId(), stream.getMediaId());
        // The first stream's URL holds the show's media id under the on-demand HLS path, tying
        // playback to the tapped row.
        assertTrue(stream.getStreams().get(0).getUrl().contains("/hls/vod/" + show.getMediaId() + "/"));
        assertTrue(main.onVod());
    }

    /** When the station's shows are gone on a reload, "Previously Aired" empties and shows its empty text. */
    @Test
    public void previouslyAiredEmptiesWhenTheShowsAreGone() throws Exception
    {
        startMain();
        openMenu("Previously Aired");
        OnDemandListFragment vod = screen(OnDemandListFragment.class);
        ListView list = vod.getListView();
        // Waiting for more than the header makes sure shows were listed before the reload empties
        // them.
        runUntil(() -> list.getCount() > 1, 10000);
        // From here on, the on-demand reply is an empty onDemand array.
        serveChanged("/v3/vod", query -> 0, reply -> "{\"onDemand\":[]}");
        chooseLocation("Atlanta"); // reloads the channels and their shows
        runUntil(() -> list.getEmptyView().getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        // The header stays as the only row, and the loading indicator must be hidden once the
        // empty result is in.
        assertEquals(1, list.getCount()); // the header only
        assertEquals(View.GONE, vod.getView().findViewById(R.id.loading_rss).getVisibility());
    }

    /** A show row binds whatever row the list hands back for reuse, and a show without a logo shows the generic image. */
    @Test
    public void showRowsBindRecycledRows() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        OnDemandShow logo = gson.fromJson("{name:'One',airDate:1000,images:[{imageId:5,typeId:'1'}]}", OnDemandShow.class);
        OnDemandShow plain = gson.fromJson("{name:'Two',airDate:1000}", OnDemandShow.class);
        // Position 0 holds null, which gives the row of a missing show.
        OnDemandAdapter adapter = new OnDemandAdapter(context, R.layout.vod_item, new ArrayList<>(Arrays.asList(null, logo, plain)), null, null);
        ListView parent = new ListView(context);
        Field url = NetworkImageView.class.getDeclaredField("mUrl");
        url.setAccessible(true);

        // The null item's row is passed back as the reused view for the show with a logo.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals("One", ((TextView) row.findViewById(R.id.vod_title)).getText().toString());
        // The row that showed a logo is reused for a show without images, so the URL from the
        // previous binding must be cleared.
        row = adapter.getView(2, row, parent);
        assertEquals("Two", ((TextView) row.findViewById(R.id.vod_title)).getText().toString());
        assertNull(url.get(row.findViewById(R.id.vod_logo)));
    }
}
