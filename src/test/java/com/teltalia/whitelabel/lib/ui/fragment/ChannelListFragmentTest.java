/*
 * Exercises the channel list two ways: end to end through the running main screen, where taps on
 * rows change the active station and start streams, and directly through the row adapter, where
 * rows built earlier are fed back to getView to check that they are bound again. The first test
 * depends on the order of its taps, because each step's expectations assume the station chosen by
 * the step before.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.models.Channel;
import com.teltalia.whitelabel.lib.models.ScheduleItem;
import com.teltalia.whitelabel.lib.eventbus.StreamsLoadedEvent;
import com.teltalia.whitelabel.lib.ui.ScreenHost;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.adapters.ChannelAdapter;
import com.teltalia.whitelabel.lib.ui.viewmodels.ChannelView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChannelListFragmentTest extends ScreenHost
{
    /** "Channels" lists the channels in market with what is on; a tap on one switches the player to it, a tap on the first back. */
    @Test
    public void channelListSwitchesChannel() throws Exception
    {
        Main main = startMain();
        // The app starts on station 101, which the list later marks active.
        assertEquals(101, main.getActiveStationId());
        openMenu("Channels");
        ChannelListFragment channels = screen(ChannelListFragment.class);
        ListView list = channels.getListView();
        runUntil(() -> list.getCount() == 2, 10000);
        assertEquals(2, list.getCount());
        // The order of the two channels is not asserted, so the position of station 102 is found
        // first: plus is 0 if row 0 holds 102 and 1 otherwise, and 1 - plus is then the other row.
        int plus = ((ChannelView) list.getItemAtPosition(0)).getChannel().getStationId() == 102 ? 0 : 1;
        assertEquals("WLTV Plus", ((ChannelView) list.getItemAtPosition(plus)).getTitle());
        assertTrue(((ChannelView) list.getItemAtPosition(1 - plus)).isActive());
        // Selecting the row scrolls it into view so that a row view exists to inspect; the wait
        // covers the layout pass.
        list.setSelection(plus);
        runUntil(() -> rowView(list, plus) != null, 2000);
        TextView showTitle = (TextView) rowView(list, plus).findViewById(R.id.show_title);
        assertFalse("the row tells what is on", showTitle.getText().toString().isEmpty());

        tap(list, plus);
        // The switch to station 102 happens after the tap, so it is waited for.
        runUntil(() -> main.getActiveStationId() == 102, 5000);
        assertEquals(102, main.getActiveStationId());
        assertTrue(((ChannelView) list.getItemAtPosition(plus)).isActive());
        assertFalse(((ChannelView) list.getItemAtPosition(1 - plus)).isActive());
        // The active row is drawn with a solid grey background; the cast to ColorDrawable fails if
        // the background is anything else.
        assertEquals(Color.parseColor("#D9D9D9"), ((ColorDrawable) rowView(list, plus).getBackground()).getColor());
        // WLTV Plus is for subscribers: the player asks for a TV provider
        View picker = main.findViewById(R.id.provider_picker_layout);
        runUntil(() -> picker.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, picker.getVisibility());

        // Clearing the recorded events first means the next event seen belongs to this tap and not
        // to earlier playback.
        played.events.clear();
        tap(list, 1 - plus);
        runUntil(() -> played.last() != null, 10000);
        StreamsLoadedEvent stream = (StreamsLoadedEvent) played.last();
        assertEquals(101, stream.getStationId());
        // Switching back to 101 loads its live stream, media 1001, not an on-demand one.
        assertEquals(1001, stream.getMediaId());
        assertFalse(stream.isVod());
        assertEquals(101, main.getActiveStationId());
    }

    /**
     * A channel row binds whatever row the list hands back for reuse: the invisible row of a missing
     * item, or a row that showed another channel; a schedule whose shows have all ended shows its last.
     */
    @Test
    public void channelRowsBindRecycledRows() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        // Schedule times are in seconds, so now is the wall clock in milliseconds divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        Channel one = gson.fromJson("{stationId:1,name:'One',images:[{imageId:5,typeId:'1'}]}", Channel.class);
        Channel two = gson.fromJson("{stationId:2,name:'Two'}", Channel.class);
        // This show began 60 seconds ago and runs 3600, so it is on now.
        ChannelView onNow = new ChannelView(one, new ArrayList<>(Arrays.asList(gson.fromJson("{name:'News',startTime:" + (now - 60) + ",duration:3600}", ScheduleItem.class))), false);
        // Start 1000 plus 60 seconds ended long before now, so no show is on and the row falls
        // back to the last one.
        ChannelView ended = new ChannelView(two, new ArrayList<>(Arrays.asList(gson.fromJson("{name:'Old',startTime:1000,duration:60}", ScheduleItem.class))), false);
        // Position 0 is a null item and position 3 a view with no channel or schedule, which give
        // the missing and empty cases.
        ChannelAdapter adapter = new ChannelAdapter(context, R.layout.channel_item, new ArrayList<>(Arrays.asList(null, onNow, ended, new ChannelView(null, null, false))), null);
        ListView parent = new ListView(context);
        // The image view's URL field is read by reflection to see which logo URL the row asked
        // for; null means none.
        Field url = NetworkImageView.class.getDeclaredField("mUrl");
        url.setAccessible(true);

        // The inner call builds the row for the null item at 0, and that row is passed back as the
        // reused view for position 1.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals("One", ((TextView) row.findViewById(R.id.channel_title)).getText().toString());
        assertEquals("News", ((TextView) row.findViewById(R.id.show_title)).getText().toString());
        // The row that showed channel One is reused for channel Two, so its show and logo must be
        // replaced rather than left over.
        row = adapter.getView(2, row, parent);
        assertEquals("Old", ((TextView) row.findViewById(R.id.show_title)).getText().toString());
        assertNull("no logo", url.get(row.findViewById(R.id.channel_logo)));
        // The item without a channel or schedule must clear both the show title and the time left
        // from the previous binding.
        row = adapter.getView(3, row, parent);
        assertEquals("", ((TextView) row.findViewById(R.id.show_title)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.show_time)).getText().toString());
    }
}
