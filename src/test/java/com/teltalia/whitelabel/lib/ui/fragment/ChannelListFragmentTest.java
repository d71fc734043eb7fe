package com.teltalia.whitelabel.lib.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.eventbus.StreamsLoadedEvent;
import com.teltalia.whitelabel.lib.ui.ScreenHost;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.viewmodels.ChannelView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChannelListFragmentTest extends ScreenHost
{
    /** "Channels" lists the channels in market with what is on; a tap on one switches the player to it, a tap on the first back. */
    @Test
    public void channelListSwitchesChannel() throws Exception
    {
        Main main = startMain();
        assertEquals(101, main.getActiveStationId());
        openMenu("Channels");
        ChannelListFragment channels = screen(ChannelListFragment.class);
        ListView list = channels.getListView();
        runUntil(() -> list.getCount() == 2, 10000);
        assertEquals(2, list.getCount());
        int plus = ((ChannelView) list.getItemAtPosition(0)).getChannel().getStationId() == 102 ? 0 : 1;
        assertEquals("WLTV Plus", ((ChannelView) list.getItemAtPosition(plus)).getTitle());
        assertTrue(((ChannelView) list.getItemAtPosition(1 - plus)).isActive());
        list.setSelection(plus);
        runUntil(() -> rowView(list, plus) != null, 2000);
        TextView showTitle = (TextView) rowView(list, plus).findViewById(R.id.show_title);
        assertFalse("the row tells what is on", showTitle.getText().toString().isEmpty());

        tap(list, plus);
        runUntil(() -> main.getActiveStationId() == 102, 5000);
        assertEquals(102, main.getActiveStationId());
        assertTrue(((ChannelView) list.getItemAtPosition(plus)).isActive());
        assertFalse(((ChannelView) list.getItemAtPosition(1 - plus)).isActive());
        assertEquals(Color.parseColor("#D9D9D9"), ((ColorDrawable) rowView(list, plus).getBackground()).getColor());
        // WLTV Plus is for subscribers: the player asks for a TV provider
        View picker = main.findViewById(R.id.provider_picker_layout);
        runUntil(() -> picker.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, picker.getVisibility());

        played.events.clear();
        tap(list, 1 - plus);
        runUntil(() -> played.last() != null, 10000);
        StreamsLoadedEvent stream = (StreamsLoadedEvent) played.last();
        assertEquals(101, stream.getStationId());
        assertEquals(1001, stream.getMediaId());
        assertFalse(stream.isVod());
        assertEquals(101, main.getActiveStationId());
    }
}
