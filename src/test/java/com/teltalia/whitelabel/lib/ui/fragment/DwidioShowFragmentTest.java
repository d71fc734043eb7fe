package com.teltalia.whitelabel.lib.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.eventbus.DwidioPlaylistLoaded;
import com.teltalia.whitelabel.lib.http.responses.dwidio.Episode;
import com.teltalia.whitelabel.lib.models.dwidio.Show;
import com.teltalia.whitelabel.lib.ui.ScreenHost;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.adapters.HeaderListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DwidioShowFragmentTest extends ScreenHost
{
    /** "On Demand Shows" lists the station's shows; a show opens its seasons, and an episode's play button plays it. */
    @Test
    public void showsOpenTheirSeasonsAndPlayAnEpisode() throws Exception
    {
        Main main = startMain();
        openMenu("On Demand Shows");
        DwidioListFragment shows = screen(DwidioListFragment.class);
        ListView list = shows.getListView();
        runUntil(() -> list.getCount() == 2, 10000);
        assertEquals("Hometown Kitchen", ((Show) list.getItemAtPosition(0)).getName());
        assertEquals("Trailheads", ((Show) list.getItemAtPosition(1)).getName());

        tap(list, 0);
        DwidioShowFragment show = screen(DwidioShowFragment.class);
        assertEquals("DSeason71", show.getTag());
        ListView seasons = HeaderListView.getListView((HeaderListView) show.getView().findViewById(71));
        runUntil(() -> seasons.getCount() == 8, 10000);
        assertEquals("Hometown Kitchen", ((TextView) show.getView().findViewById(R.id.title_bar_title)).getText().toString());
        assertNull("a season's header", seasons.getItemAtPosition(4));
        assertEquals("Season 2", ((TextView) seasons.getAdapter().getView(4, null, seasons)).getText().toString());

        Episode episode = (Episode) seasons.getItemAtPosition(5);
        tap(seasons, 5);
        ImageButton play = (ImageButton) rowView(seasons, 5).findViewById(R.id.dwidio_play_button);
        assertEquals("a tap shows the play button", View.VISIBLE, play.getVisibility());
        played.events.clear();
        play.performClick();
        runUntil(() -> played.last() != null, 10000);
        DwidioPlaylistLoaded playlist = (DwidioPlaylistLoaded) played.last();
        assertTrue(playlist.isSuccess());
        assertEquals(episode.getContentId(), playlist.getContentId());
        assertTrue(playlist.getPlaylistResponse().getUrl().contains("/hls/ep/" + episode.getContentId() + "/"));
        assertTrue(main.onDwidio());
    }
}
