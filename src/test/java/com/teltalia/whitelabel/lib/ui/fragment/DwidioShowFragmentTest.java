/*
 * Covers the on-demand shows screen end to end, from the show list through a show's season list to
 * playing an episode, and checks that the show row adapter binds a reused row. The end-to-end test
 * runs in order: each step uses the screen opened by the tap before it.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.eventbus.DwidioPlaylistLoaded;
import com.teltalia.whitelabel.lib.http.responses.dwidio.Episode;
import com.teltalia.whitelabel.lib.models.dwidio.Show;
import com.teltalia.whitelabel.lib.ui.ScreenHost;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.adapters.DwidioShowAdapter;
import com.teltalia.whitelabel.lib.ui.adapters.HeaderListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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
        // The fragment's tag and the season list's view id both carry 71, and the season list is
        // looked up by that id.
        assertEquals("DSeason71", show.getTag());
        ListView seasons = HeaderListView.getListView((HeaderListView) show.getView().findViewById(71));
        // The eight entries hold the season header rows and their episodes together.
        runUntil(() -> seasons.getCount() == 8, 10000);
        assertEquals("Hometown Kitchen", ((TextView) show.getView().findViewById(R.id.title_bar_title)).getText().toString());
        // Header rows have no item, so position 4 yields null while the adapter still renders the
        // season label there; position 5, right after it, is an episode of season 2.
        assertNull("a season's header", seasons.getItemAtPosition(4));
        assertEquals("Season 2", ((TextView) seasons.getAdapter().getView(4, null, seasons)).getText().toString());

        // The episode is read before the tap so its content id can be matched against the playlist
        // that loads.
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
        // The playlist URL contains the episode's content id under the episode HLS path, which
        // ties the played stream to the tapped row.
        assertTrue(playlist.getPlaylistResponse().getUrl().contains("/hls/ep/" + episode.getContentId() + "/"));
        assertTrue(main.onDwidio());
    }

    /** A show row binds the invisible row of a missing show when the list hands it back for reuse. */
    @Test
    public void showRowBindsRecycledPlaceholder() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        Show show = new Gson().fromJson("{showId:7,name:'Seven',imageId:'9'}", Show.class);
        // The first list entry is null, so position 0 has no show.
        DwidioShowAdapter adapter = new DwidioShowAdapter(context, R.layout.dwidio_show, new ArrayList<>(Arrays.asList(null, show)), null);
        ListView parent = new ListView(context);
        // The row built for the null item at 0 is passed as the reused view for position 1, so the
        // adapter must fill it with the show's title.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals("Seven", ((TextView) row.findViewById(R.id.dwidio_show_title)).getText().toString());
    }
}
